package com.cyvodex.ad

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.cyvodex.waterdrinking.R

/** The drawer header's text: the user's daily goal, its amount in bold. */
object ProfilePictureFactory {
    fun create(amount: Int, unit: String, context: Context): CharSequence {
        val amountText = "$amount $unit"
        val text = context.getString(R.string.drawer_profile_goal, amountText)
        val start = text.indexOf(amountText)
        return SpannableString(text).apply {
            if (start >= 0) setSpan(StyleSpan(Typeface.BOLD), start, start + amountText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

/** What the drawer header shows: the daily goal in the user's unit. */
data class ProfileSummary(val amount: Int, val unit: String)
