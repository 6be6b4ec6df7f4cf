package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R

class ItemIconBinding(private val rootView: View, val iconImage: AppCompatImageView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemIconBinding {
            val root = inflater.inflate(R.layout.item_icon, parent, attachToParent)
            return ItemIconBinding(root, root.findViewById(R.id.iconImage))
        }
    }
}
