package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R

class ItemContentBinding(
    private val rootView: View,
    @JvmField val titleText: TextView,
    @JvmField val detailText: TextView,
    @JvmField val iconImage: ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemContentBinding {
            val root = inflater.inflate(R.layout.item_content, parent, attachToParent)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ItemContentBinding(root, root.findViewById(R.id.titleText), root.findViewById(R.id.detailText), root.findViewById(R.id.iconImage))
    }
}
