/*
 * Shows a list of content rows plus footer rows in a RecyclerView. Changing items,
 * selectedPosition or enabled rebinds every row. Both row kinds inflate the same item layout
 * binding and report to one shared callback.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.waterdrinking.R
import javax.inject.Inject

class ContentAdapter @Inject constructor(private val contentAdapterCallback: ContentAdapterCallback): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ContentAdapterItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedPosition: Int = RecyclerView.NO_POSITION
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var enabled: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun indexOfItem(item: ContentAdapterItemContent): Int {
        // Items match by type id, not identity. The first match wins, and -1 means absent.
        items.forEachIndexed { position, w ->
            if (w is ContentAdapterItemContent && w.typeId == item.typeId) {
                return position
            }
        }
        return -1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so the compiler requires it to cover every
        // ContentAdapterItem subtype; it fails to compile if a new subtype is added.
        return when(items[position]) {
            is ContentAdapterItemContent -> VIEW_TYPE_CONTENT
            is ContentAdapterItemFooter -> VIEW_TYPE_FOOTER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            // The cast holds because ContentViewHolder is created only for VIEW_TYPE_CONTENT,
            // which getItemViewType returns only for content items.
            val item = items[position] as ContentAdapterItemContent
            holder.bind(item, selectedPosition == position, enabled)
        } else if (holder is SpecialActionViewHolder) {
            // Footer rows ignore their item and always show the same string resource.
            holder.bind(R.string.c3, enabled)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            VIEW_TYPE_CONTENT -> {
                val binding = ItemContentBinding.inflate(layoutInflater, parent, false)
                ContentViewHolder(contentAdapterCallback, binding)
            }
            VIEW_TYPE_FOOTER -> {
                val binding = ItemContentBinding.inflate(layoutInflater, parent, false)
                SpecialActionViewHolder(contentAdapterCallback, binding)
            }
            else -> throw RuntimeException("Developer error: viewType = $viewType not supported")
        }
    }

    companion object {
        const val VIEW_TYPE_CONTENT = 0
        const val VIEW_TYPE_FOOTER = 1
    }
}
