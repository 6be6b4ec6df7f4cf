/*
 * Binds two native ad layouts by hand: inflate builds each detached view tree, the constructor
 * wraps it, and the caller attaches getRoot() to a container.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R

/** The native ad card of the challenge list (title, body, call to action, media and rating). */
class NativeAdCardBinding(private val rootView: CardView) : ViewBinding {
    /**
     * Looked up once at construction; a missing or differently typed view fails here, not later.
     */
    @JvmField val titleView: AppCompatTextView = rootView.findViewById(R.id.g1)
    @JvmField val ctaButton: AppCompatButton = rootView.findViewById(R.id.h1)
    @JvmField val bodyView: AppCompatTextView = rootView.findViewById(R.id.nativeAdBody)
    @JvmField val mediaContainer: FrameLayout = rootView.findViewById(R.id.nativeAdMedia)
    @JvmField val ratingContainer: LinearLayout = rootView.findViewById(R.id.nativeAdRating)
    override fun getRoot(): CardView = rootView

    companion object {
        /**
         * The cast requires the layout's root to be a CardView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            NativeAdCardBinding(inflater.inflate(R.layout.native_ad_card, null, false) as CardView)
    }
}

/** The native ad row layout. */
class NativeAdRowBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Wraps the root only; no child views are looked up.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = NativeAdRowBinding(inflater.inflate(R.layout.native_ad_row, null, false))
    }
}
