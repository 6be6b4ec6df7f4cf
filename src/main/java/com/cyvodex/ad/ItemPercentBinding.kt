package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R

/** A percentage row; the row is its text view. */
class ItemPercentBinding(@JvmField val percentText: TextView) : ViewBinding {
    override fun getRoot(): TextView = percentText

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemPercentBinding =
            ItemPercentBinding(inflater.inflate(R.layout.item_percent, parent, attachToParent) as TextView)
    }
}
