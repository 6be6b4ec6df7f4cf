/*
 * View binding for the create-drink-type dialog layout: inflate builds the view tree and looks up
 * the name input, colour list, percentage spinner and save button by id.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R

class DialogCreateDrinkTypeBinding(
    private val rootView: View,
    val drinkTypeInput: EditText,
    val colorsRecyclerView: RecyclerView,
    val percentageSpinner: Spinner,
    val saveButton: Button
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The layout is inflated detached and then added by hand, so the binding's root is the
         * inflated view, not the parent. A missing id yields null, which fails the constructor's
         * non-null parameter check.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogCreateDrinkTypeBinding {
            val root = inflater.inflate(R.layout.dialog_create_drink_type, parent, false)
            if (attachToParent) parent?.addView(root)
            return DialogCreateDrinkTypeBinding(
                root,
                root.findViewById(R.id.drinkTypeInput),
                root.findViewById(R.id.colorsRecyclerView),
                root.findViewById(R.id.percentageSpinner),
                root.findViewById(R.id.saveButton)
            )
        }
    }
}
