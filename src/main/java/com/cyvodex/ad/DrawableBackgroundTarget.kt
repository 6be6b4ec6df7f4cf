package com.cyvodex.ad

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Shows the loaded drawable as the view's background. Placeholder and error leave the background
 * unchanged.
 */
class DrawableBackgroundTarget(private val backgroundView: View) :
    fe0<View, Drawable>(backgroundView) {

    override fun k(placeholder: Drawable?) {
    }

    override fun o(errorDrawable: Drawable?) {
    }

    override fun b(resource: Drawable, transition: aa4<in Drawable>?) {
        backgroundView.background = resource
    }
}
