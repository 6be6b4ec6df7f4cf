/*
 * Paints a white background behind each visible RecyclerView child whose adapter view type equals
 * itemViewType, and rounds only the outer corners so that a grid of cards reads as one block. On
 * every draw pass, onDraw rebuilds GroupInfo from the adapter's items, getItemPath picks at most
 * one corner per card, and buildRoundedPath turns the card bounds into a Path. onDraw casts the
 * adapter to ListRecyclerView without checking its type first.
 */
package com.cyvodex.ad

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Background decorator for a list of cards
 *
 * @param listItemType ListItem Card class
 * @param itemViewType ListItem Card View type ID
 * @param spanCount Span count
 * @param cornerRadius Radius used for rounding the corners */
class CardBackgroundDecorator(
    private val listItemType: Class<*>,
    private val itemViewType: Int,
    private val spanCount: Int,
    private val cornerRadius: Int
) : RecyclerView.ItemDecoration() {

  /**
   * One paint is shared by all cards on every frame.
   */
  private val backgroundPaint = Paint().apply {
    style = Paint.Style.FILL
    color = Color.WHITE
  }

  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val layoutManager = parent.adapter as ListRecyclerView<*>
    val groupInfo = layoutManager.items().buildGroupInfo()
    val childCount = parent.childCount
    for (index in 0 until childCount) {
      val currentView = parent.getChildAt(index)
      val currentIndex = parent.getChildAdapterPosition(currentView)
      val viewType = parent.adapter?.getItemViewType(currentIndex)
      if (viewType == itemViewType) {
        canvas.drawPath(getItemPath(currentIndex, currentView, groupInfo), backgroundPaint)
      }
    }
  }

  private fun getItemPath(index: Int, itemView: View, groupInfo: GroupInfo): Path {

    var right = itemView.right.toFloat()
    // At most one corner is rounded per item, checked in this order.
    val isFirstItem = index == groupInfo.firstIndex()
    // The top-right corner belongs to rowEnd, the last cell of the first row.
    val isFirstRowItem = !isFirstItem && index == groupInfo.rowEnd()
    val isLastRowItem = !isFirstItem && !isFirstRowItem && index == groupInfo.lastRowStart()
    val isLastItem =
        !isFirstItem && !isFirstRowItem && !isLastRowItem && index == groupInfo.lastIndex()

    // The last card is widened over the empty cells of its row so that its rounded corner meets
    // the grid edge. For example, 8 cards with spanCount 3 starting at index 2 give lastIndex 9
    // and fillCount 1, so right grows by one card width. When the last row holds one card, the
    // bottom-left check claims it and no widening happens.
    if (isLastItem) {
      val fillRight = itemView.width * groupInfo.fillCount()
      right += fillRight
    }

    return buildRoundedPath(
        itemView.left.toFloat(),
        itemView.top.toFloat(),
        right,
        itemView.bottom.toFloat(),
        cornerRadius.toPx(),
        cornerRadius.toPx(),
        topLeft = isFirstItem,
        topRight = isFirstRowItem,
        bottomRight = isLastItem,
        bottomLeft = isLastRowItem
    )
  }

  private fun List<Any>.buildGroupInfo(): GroupInfo {
    val areaItems = filter { it.javaClass.name == listItemType.name }
    val firstIndex = indexOfFirst { it.javaClass.name == listItemType.name }
    val rowEnd = firstIndex + spanCount - 1
    val fillCount = (spanCount - areaItems.size % spanCount) % spanCount
    // These indexes assume that the matching items, compared by exact class name, sit side by side
    // from firstIndex. fillCount counts the empty cells in the last row and is 0 when that row is
    // full.
    val lastIndex = firstIndex + areaItems.size - 1
    val lastRowStart = firstIndex + (areaItems.size - 1) / spanCount * spanCount
    return GroupInfo(
        firstIndex,
        rowEnd,
        lastRowStart,
        lastIndex,
        fillCount
    )
  }

  private fun buildRoundedPath(
      left: Float,
      top: Float,
      right: Float,
      bottom: Float,
      rx: Float,
      ry: Float,
      topLeft: Boolean,
      topRight: Boolean,
      bottomRight: Boolean,
      bottomLeft: Boolean
  ): Path {

    var radiusX = rx
    var radiusY = ry

    val path = Path()

    if (radiusX < 0) radiusX = 0f
    if (radiusY < 0) radiusY = 0f
    var width = right - left
    var height = bottom - top
    // Radii are clamped between zero and half of each side, and width and height then become the
    // lengths of the straight edges.
    if (radiusX > width / 2) radiusX = width / 2
    if (radiusY > height / 2) radiusY = height / 2
    width -= 2 * radiusX
    height -= 2 * radiusY

    // The outline runs counterclockwise from just below the top-right corner. A rounded corner is
    // a quadratic curve with its control point at the square corner, and an unrounded one is two
    // lines through that corner.
    path.moveTo(right, top + radiusY)

    if (topRight) {
      path.rQuadTo(0f, -radiusY, -radiusX, -radiusY)
    } else {
      path.rLineTo(0f, -radiusY)
      path.rLineTo(-radiusX, 0f)
    }

    path.rLineTo(-width, 0f)

    if (topLeft) {
      path.rQuadTo(-radiusX, 0f, -radiusX, radiusY)
    } else {
      path.rLineTo(-radiusX, 0f)
      path.rLineTo(0f, radiusY)
    }

    path.rLineTo(0f, height)

    if (bottomLeft) {
      path.rQuadTo(0f, radiusY, radiusX, radiusY)
    } else {
      path.rLineTo(0f, radiusY)
      path.rLineTo(radiusX, 0f)
    }

    path.rLineTo(width, 0f)

    if (bottomRight) {
      path.rQuadTo(radiusX, 0f, radiusX, -radiusY)
    } else {
      path.rLineTo(radiusX, 0f)
      path.rLineTo(0f, -radiusY)
    }

    path.rLineTo(0f, -height)
    path.close()

    return path
  }
}
