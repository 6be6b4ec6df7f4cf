/*
 * A CardView with 8dp rounded corners that inflates its content through ReviewTrapCardBinding and
 * sets its image from the styleable image attribute. It then nudges the margins and gravity of its
 * children. The init block must inflate the binding before adjustChildLayouts reads the children's
 * layout params.
 */
package com.cyvodex.waterdrinking.ui.components.reviewtrap

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayout
import com.cyvodex.ad.DimensionUtils
import com.cyvodex.ad.ReviewTrapCardBinding
import com.cyvodex.waterdrinking.R

class ReviewTrapCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?, defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {
    var binding: ReviewTrapCardBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ReviewTrapCardBinding.inflate(inflater, this, false)
        radius = DimensionUtils.dpToPx(8).toFloat()
        // The TypedArray must be recycled once its values are read, which happens at the end of
        // init.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ReviewTrapCardView, defStyleAttr, 0)
        // When the image attribute is absent, the resource id falls back to 0.
        val resourceId = a.getResourceId(R.styleable.ReviewTrapCardView_image, 0)
        binding.image.setImageResource(resourceId)
        adjustChildLayouts()

        a.recycle()
    }

    fun adjustChildLayouts() {
        // These casts require image and content to sit in a ConstraintLayout, and subtext in a
        // FlexboxLayout. A different parent in the layout throws ClassCastException.
        val imageLayoutParams = binding.image.layoutParams as ConstraintLayout.LayoutParams
        val imageHeight = imageLayoutParams.height
        binding.image.layoutParams = imageLayoutParams


        val contentLayoutParams = binding.content.layoutParams as ConstraintLayout.LayoutParams
        // The margin is added to the existing one rather than replacing it, so each further call
        // to this public method pushes the content down by another 5dp.
        contentLayoutParams.topMargin = contentLayoutParams.topMargin + DimensionUtils.dpToPx(5).toInt()
        // Assigning layoutParams back makes the view request a new layout. Changing the fields
        // alone would not trigger that.
        binding.content.layoutParams = contentLayoutParams
        binding.content.gravity = Gravity.BOTTOM

        val subtextLayoutParams = binding.subtext.layoutParams as FlexboxLayout.LayoutParams
        subtextLayoutParams.bottomMargin = subtextLayoutParams.bottomMargin + DimensionUtils.dpToPx(5).toInt()
        binding.subtext.layoutParams = subtextLayoutParams
    }
}
