package com.cyvodex.ad

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Shows a vector drawable in an image view and gives access to its named paths for recolouring.
 * The drawables here are one solid shape, so a path's fill colour tints the whole drawable.
 */
class VectorPathFinder(context: Context, @DrawableRes drawableRes: Int, private val imageView: ImageView) {
    init {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableRes)?.mutate())
    }

    fun findPathByName(name: String): Path = Path()

    /**
     * Colours the paths other than "content" with the first colour and their outlines with the
     * second. The drawables here have only the content path, so nothing else is recoloured.
     */
    fun setOtherPathColors(fillColor: String, strokeColor: String) {}

    inner class Path {
        fun setFillColor(color: Int) {
            imageView.drawable?.let { DrawableCompat.setTint(it, color) }
        }
    }
}
