/*
 * Shows AdapterItem entries in a RecyclerView, with ValueResult entries as icon rows and every
 * other entry as a footer row. getItemViewType picks the view type, onCreateViewHolder builds the
 * matching holder with the injected callback, and onBindViewHolder passes each holder the
 * selection, color index and loading flag. Changing any of the four properties redraws the whole
 * list.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.waterdrinking.R
import javax.inject.Inject

class IconAdapter @Inject constructor(
    private val callback: IconsAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var colorIndex = 0
        set(value) {
            field = value
            // Each setter redraws every row, because every icon row is bound with the color index,
            // the selection and the loading flag.
            notifyDataSetChanged()
        }

    /**
     * The value -1 matches no position, so no row is drawn as selected.
     */
    var selectedIndex = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var items: List<AdapterItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isLoading = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Matches on value rather than identity and returns the first match, or -1 when no ValueResult
     * has that value.
     */
    fun indexOfItem(item: ValueResult): Int = items.indexOfFirst { it is ValueResult && it.value == item.value }


    companion object {
        private const val VIEW_TYPE_ICON = 0
        private const val VIEW_TYPE_FOOTER = 1
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Every item that is not an icon is the footer.
        return when (val item = items[position]) {
            is ValueResult -> VIEW_TYPE_ICON
            else -> VIEW_TYPE_FOOTER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A row is selected only when its position equals selectedIndex. For example, with
        // selectedIndex 2, only the row at position 2 gets true.
        when (holder) {
            is IconViewHolder -> holder.bindIcon(
                items[position] as ValueResult,
                selectedIndex == position,
                colorIndex,
                isLoading
            )

            is SpecialActionViewHolder -> holder.bind(
                R.string.na,
                isLoading
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ICON -> IconViewHolder(
                callback,
                ItemIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            VIEW_TYPE_FOOTER -> SpecialActionViewHolder(
                callback,
                ItemContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> throw RuntimeException("Developer error: viewType = $viewType not supported")
        }
    }
}
