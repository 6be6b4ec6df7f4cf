/*
 * Holds the views of the custom cup layout. inflate builds the layout with no parent and hands
 * each child found by id straight to the constructor, and getRoot returns the inflated root.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.waterdrinking.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ActivityCreateCustomCupBinding(
    private val rootView: View,
    val toolbar: Toolbar,
    val saveButton: Button,
    val editButton: View,
    val capacityLayout: TextInputLayout,
    val capacityEdit: TextInputEditText,
    val contentTitle: TextView,
    val contentRecycler: RecyclerView,
    val iconTitle: TextView,
    val iconRecycler: RecyclerView,
    val crateCustomCupBannerAdContainer: DisplayAdContainer
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * No lookup is checked here. findViewById gives null for an id the layout lacks, and the
         * constructor's non-null parameters then fail their null check without naming the id. Each
         * lookup's view type is inferred from the matching parameter, so a view of another class
         * fails with ClassCastException.
         */
        fun inflate(inflater: LayoutInflater): ActivityCreateCustomCupBinding {
            val root = inflater.inflate(R.layout.activity_create_custom_cup, null, false)
            return ActivityCreateCustomCupBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.saveButton),
                root.findViewById(R.id.editButton),
                root.findViewById(R.id.capacityLayout),
                root.findViewById(R.id.capacityEdit),
                root.findViewById(R.id.contentTitle),
                root.findViewById(R.id.contentRecycler),
                root.findViewById(R.id.iconTitle),
                root.findViewById(R.id.iconRecycler),
                root.findViewById(R.id.crateCustomCupBannerAdContainer)
            )
        }
    }
}
