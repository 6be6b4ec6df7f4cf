/*
 * Hand-written binding for the set_value layout, shaped like a generated one: inflate creates the
 * layout and bind resolves each required child, failing with the missing view's resource name.
 * Both methods are JVM-static and inflate has JVM overloads, so Java callers can use them as they
 * would a generated binding.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.cyvodex.waterdrinking.R
import com.google.android.material.button.MaterialButton

/** View binding of the value-picker dialog (layout set_value). */
class SetValueBinding private constructor(
    private val rootView: LinearLayout,
    val setValueTitle: TextView,
    val setValueInput: EditText,
    val setValueUnit: TextView,
    val setValueClear: MaterialButton,
    val setValueConfirm: MaterialButton
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): SetValueBinding {
            // Inflated unattached so the returned view is the layout root rather than the parent,
            // then attached by hand. parent must be non-null whenever attachToParent is true.
            val view = inflater.inflate(R.layout.set_value, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): SetValueBinding {
            // findChildViewById searches the root's descendants. A null result becomes a
            // NullPointerException naming the missing id's resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The layout root must itself be a LinearLayout, or the cast throws
            // ClassCastException.
            return SetValueBinding(
                view as LinearLayout,
                find(R.id.setValueTitle),
                find(R.id.setValueInput),
                find(R.id.setValueUnit),
                find(R.id.setValueClear),
                find(R.id.setValueConfirm)
            )
        }
    }
}
