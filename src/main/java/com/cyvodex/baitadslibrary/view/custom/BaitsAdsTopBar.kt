/*
 * A LinearLayout that inflates an ItemBannerBinding into itself and exposes the binding. title
 * reads and writes bodyText, updateStats puts a formatted owned/all count in titleText, and
 * setStatsContainerVisibility shows or hides the container.
 */
package com.cyvodex.baitadslibrary.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cyvodex.ad.ItemBannerBinding
import com.cyvodex.ad.VisibilityUtils
import com.cyvodex.baitadslibrary.R

class BaitsAdsTopBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    val binding: ItemBannerBinding = ItemBannerBinding.inflate(LayoutInflater.from(context), this, true)
    var title: String
        get() {
            // The cast throws ClassCastException if bodyText holds a CharSequence that is not a
            // String.
            return binding.bodyText.text as String
        }
        set(value) {
            binding.bodyText.text = value
        }

    fun updateStats(owned: Int, all: Int) {
        // owned and all fill the two format arguments of string resource L in that order; for
        // example, updateStats(3, 10) passes 3 then 10.
        binding.titleText.text = resources
                .getString(R.string.L,
                        owned,
                        all
                )
    }

    fun setStatsContainerVisibility(show: Boolean) {
        binding.container.visibility = VisibilityUtils.visibleOrGone(show)
    }
}
