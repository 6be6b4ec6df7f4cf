package com.cyvodex.ad

import android.graphics.Color
import com.cyvodex.waterdrinking.R
import androidx.recyclerview.widget.RecyclerView

/** A drink type row: a tap chooses it, or while editing marks it for deletion. */
class ContentViewHolder(
    private val callback: ContentAdapterCallback,
    private val binding: ItemContentBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ContentAdapterItemContent, selected: Boolean, editing: Boolean) {
        itemView.setOnClickListener {
            if (editing) {
                // Only custom types can be deleted.
                if (item.userAdded) callback.onContentRemoved(item)
            } else {
                callback.onContentAdded(item)
            }
        }
        binding.titleText.text = item.name
        binding.detailText.text = "${(item.hydration * 100).toInt()}%"
        binding.iconImage.setImageResource(R.drawable.N0)
        binding.iconImage.setColorFilter(Color.parseColor(item.color))
        itemView.isSelected = selected || item.isEdit
        itemView.alpha = if (editing && !item.userAdded) 0.6f else 1f
    }
}
