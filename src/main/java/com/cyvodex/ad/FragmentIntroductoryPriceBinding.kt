package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R

/**
 * Binding of the introductory price paywall: buy button b, close button c, the subscription note d,
 * the features e and g, the title f, the product list h and the terms note k.
 */
class FragmentIntroductoryPriceBinding private constructor(
    private val rootView: View,
    val b: Button,
    val c: ImageView,
    val d: TextView,
    val e: TextView,
    val f: TextView,
    val g: TextView,
    val h: RecyclerView,
    val k: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentIntroductoryPriceBinding {
            val root = inflater.inflate(R.layout.fragment_introductory_price, parent, attachToParent)
            return FragmentIntroductoryPriceBinding(
                root, root.findViewById(R.id.b), root.findViewById(R.id.c), root.findViewById(R.id.d),
                root.findViewById(R.id.e), root.findViewById(R.id.f), root.findViewById(R.id.g),
                root.findViewById(R.id.h), root.findViewById(R.id.k)
            )
        }
    }
}
