/*
 * Binds one icon item in a RecyclerView. Clicks go to the adapter callback unless the icon is
 * locked, and locked icons are drawn at 60% opacity. Selection sets the circle color and
 * elevation, and then the vector's paths are recolored from the count and the selection.
 */
package com.cyvodex.ad

import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.waterdrinking.R

class IconViewHolder(
    private val iconsAdapterCallback: IconsAdapterCallback,
    private val binding: ItemIconBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The locked value is captured when the listener is set, so it stays fixed until the next
     * bind.
     */
    fun bindIcon(iconItem: ValueResult, selected: Boolean, count: Int, locked: Boolean) {
        binding.iconImage.setOnClickListener {
            if (!locked) {
                iconsAdapterCallback.onIconAdded(iconItem)
            }
        }
        if (locked) {
            itemView.alpha = 0.6f
        } else {
            itemView.alpha = 1f
        }
        binding.iconImage.setImageResource(IconResourceMapper.getResId(iconItem.value))
        (binding.iconImage.background as GradientDrawable).apply {
            if (selected) {
                setColor(ContextCompat.getColor(itemView.context, R.color.Z))
                binding.iconImage.elevation = itemView.context.resources.getDimensionPixelSize(R.dimen.M).toFloat()
            } else {
                setColor(ContextCompat.getColor(itemView.context, R.color.R0))
                binding.iconImage.elevation = 0f
            }
        }
        showTooltip(iconItem, binding.iconImage, selected, count)
    }

    /**
     * The path named "content" is filled according to iconsCount. The other paths swap the two
     * colors, so selected and unselected icons get opposite colors.
     */
    private fun showTooltip(
        iconItem: ValueResult,
        view: AppCompatImageView,
        selected: Boolean,
        iconsCount: Int
    ) {
        val pathFinder = VectorPathFinder(
            itemView.context,
            IconResourceMapper.getResId(iconItem.value),
            view
        )
        pathFinder
            .findPathByName("content")
            .setFillColor(iconsCount)
        if (selected) {
            pathFinder.setOtherPathColors("#000b2a", "#FFFFFF")
        } else {
            pathFinder.setOtherPathColors("#FFFFFF", "#000b2a")
        }
        // Redraws the view so the path colors just set are drawn.
        view.invalidate()
    }

}
