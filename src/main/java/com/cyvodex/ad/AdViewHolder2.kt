/*
 * Holder that shows one ad view in its frame, detaching it from any prior parent.
 */
package com.cyvodex.ad

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class AdViewHolder2(itemView: ViewGroup) : RecyclerView.ViewHolder(itemView) {
    fun setAdView(adView: View) {
        val frame = itemView as ViewGroup
        // Same view already shown first: nothing to rebind.
        if (frame.getChildAt(0) != adView) {
            frame.removeAllViews()
            (adView.parent as ViewGroup?)?.removeAllViews()
            frame.addView(adView)
        }
    }
}
