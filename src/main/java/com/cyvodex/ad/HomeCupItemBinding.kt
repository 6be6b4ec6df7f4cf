package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R

/** View binding of a cup in the home screen's cup strip (R.layout.home_cup_item). */
class HomeCupItemBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    @JvmField val clickArea: FrameLayout = rootView
    @JvmField val primaryScaledView: View = rootView.findViewById(R.id.cup_primary_scaled)
    @JvmField val secondaryScaledView: View = rootView.findViewById(R.id.cup_secondary_scaled)
    @JvmField val drinkIcon: AppCompatImageView = rootView.findViewById(R.id.cup_icon)
    @JvmField val amountText: TextView = rootView.findViewById(R.id.cup_amount_text)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeCupItemBinding {
            val root = inflater.inflate(R.layout.home_cup_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return HomeCupItemBinding(root as FrameLayout)
        }
    }
}
