/*
 * Plays a looping spinner by running an integer ValueAnimator over the indices of spinnerFrames
 * and setting the matching drawable on loading_spinner_iv when the index changes. The animator is
 * created lazily, then started from init when shouldAnimate is set or by startAnimation, and
 * stopped by cancelAnimation. A running animator is cancelled when the view leaves the window and
 * started again on the next attach.
 */
package com.cyvodex.premium.ui.customViews

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.cyvodex.premium.core.R

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The animated value is used directly as an index into this array, so the order here is the
     * display order.
     */
    private val spinnerFrames: IntArray = intArrayOf(R.drawable.loading_spinner_1, R.drawable.loading_spinner_2, R.drawable.loading_spinner_3, R.drawable.loading_spinner_4, R.drawable.loading_spinner_5, R.drawable.loading_spinner_6, R.drawable.loading_spinner_7, R.drawable.loading_spinner_8)

    private val loadingSpinnerIv get() = findViewById<AppCompatImageView>(R.id.loading_spinner_iv)

    /**
     * Counts from 0 to 7 every 700 ms at an even rate, and repeats without end because a
     * repeatCount of -1 is ValueAnimator.INFINITE.
     */
    private val animatorLazy = lazy {
        ValueAnimator
            .ofInt(0, spinnerFrames.size - 1)
            .setDuration(700)
            .apply {
                interpolator = LinearInterpolator()
                repeatCount = -1
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    // Last frame shown, so the image is only swapped when the frame changes
                    private var frameIndex = -1

                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val currentFrame = animation.animatedValue as Int
                        if (frameIndex != currentFrame) {
                            loadingSpinnerIv.setImageResource(spinnerFrames[currentFrame])
                            frameIndex = currentFrame
                        }
                    }
                })
            }
    }

    private val valueAnimator: ValueAnimator get() = animatorLazy.value

    // Set when the view leaves the window while animating, so it resumes on reattach
    private var resumeOnAttach = false


    init {
        inflate(context, R.layout.loading_view, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.lottieView, defStyleAttr, 0)
        val shouldAnimate = a.getBoolean(R.styleable.lottieView_shouldAnimate, false)
        a.recycle()
        if (shouldAnimate)
        {
            startAnimation()
        }
    }

    fun startAnimation() {
        valueAnimator.start()
    }

    fun cancelAnimation() {
        // Cleared so that a cancel made while detached is not undone by the next attach.
        resumeOnAttach = false
        valueAnimator.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            valueAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // isInitialized is checked first so that detaching a view that never animated does not
        // build the animator just to read isStarted.
        if (animatorLazy.isInitialized() && valueAnimator.isStarted) {
            resumeOnAttach = true
            valueAnimator.cancel()
        }
        super.onDetachedFromWindow()
    }
}
