package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R

class ItemColorBinding(private val rootView: View, @JvmField val colorImage: ImageView, @JvmField val selectedIndicator: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemColorBinding {
            val root = inflater.inflate(R.layout.item_color, parent, attachToParent)
            return ItemColorBinding(root, root.findViewById(R.id.colorImage), root.findViewById(R.id.selectedIndicator))
        }
    }
}
