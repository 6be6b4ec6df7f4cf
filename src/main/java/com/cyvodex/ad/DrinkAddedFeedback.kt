package com.cyvodex.ad

import android.content.Context
import android.widget.Toast
import com.cyvodex.waterdrinking.R

/** Tells the user that the tapped cup was recorded. */
object DrinkAddedFeedback {
    fun show(context: Context) {
        Toast.makeText(context, R.string.drink_added_feedback, Toast.LENGTH_SHORT).show()
    }
}
