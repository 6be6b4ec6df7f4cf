/*
 * A LinearLayout that fills itself with layout H0 as soon as it is built, so it can be placed from
 * XML or from code.
 */
package com.cyvodex.baitadslibrary.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.cyvodex.baitadslibrary.R

class PinkBaitAdsEntryPointView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * With attachToRoot true, inflate adds H0's views under this view and returns this
     * LinearLayout itself.
     */
    private val rootView: View = LayoutInflater.from(context)
            .inflate(R.layout.H0, this, true)

}
