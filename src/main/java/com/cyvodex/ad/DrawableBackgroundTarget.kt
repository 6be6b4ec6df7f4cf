/*
 * Serves as a Glide target that sets a loaded drawable as a view's background rather than its
 * content. When the resource is cleared or the load fails, the current background is left
 * unchanged.
 */
package com.cyvodex.ad

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class DrawableBackgroundTarget(private val backgroundView: View) :
    CustomViewTarget<View, Drawable>(backgroundView) {

    override fun onResourceCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        backgroundView.background = resource
    }
}
