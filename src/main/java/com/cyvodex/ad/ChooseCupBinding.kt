/*
 * Inflates the choose-cup layout and holds its toolbar, list, add button and banner container for
 * the screen to use. inflate is the only way to create one, because the constructor is private,
 * and getRoot returns the inflated view.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.choosecup.ExtendableMaterialButton

/** View binding of the choose-cup screen (R.layout.choose_cup). */
class ChooseCupBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val recyclerView: RecyclerView,
    val addButton: ExtendableMaterialButton,
    val chooseCupBannerAdContainer: DisplayAdContainer
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ChooseCupBinding {
            // With no parent given, the root's layout_ attributes from the XML are not applied
            // until the caller adds the view to a parent.
            val root = inflater.inflate(R.layout.choose_cup, null, false)
            // Each view is found once by id within this root, so later lookups cost nothing.
            return ChooseCupBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.addButton),
                root.findViewById(R.id.chooseCupBannerAdContainer)
            )
        }
    }
}
