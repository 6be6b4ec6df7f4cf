// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.animation

/** Animation phases; without an animation both stay at 1 (everything fully shown). */
class ChartAnimator {
    var phaseX: Float = 1f
    var phaseY: Float = 1f
}
