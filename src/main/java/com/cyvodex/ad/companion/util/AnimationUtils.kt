package com.cyvodex.ad.companion.util

import android.view.View

/** Fades the view in to full opacity, then calls [onComplete]. */
fun View.animateFadeIn(duration: Long, onComplete: () -> Unit = {}) {
    animate().cancel()
    animate().alpha(1f).setDuration(duration).withEndAction { onComplete() }.start()
}

/** Fades the view out to transparent, then calls [onComplete]. */
fun View.animateFadeOut(duration: Long, onComplete: () -> Unit = {}) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction { onComplete() }.start()
}
