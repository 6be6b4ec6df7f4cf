/*
 * A selectable price card that recolors its parts and shows or hides them according to the
 * selection state. The secondViewType attribute picks one of two layouts at construction, and the
 * child getters look views up by id on each access. cardSelected and each CardSelectedColors
 * property store their value and then post refreshViews to the view's queue. The change therefore
 * appears on a later pass rather than at once, and each assignment posts its own refresh. Each
 * CardSelectedColors holds an unselected color, a selected color and the visibility to use when
 * unselected. refreshViews applies these to the header card, its title, the type, value, currency
 * and month texts, and the check icon.
 */
package com.cyvodex.premium.ui.customViews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvodex.ad.ColorBits
import com.cyvodex.ad.DisplayUnits
import com.cyvodex.premium.core.R

class TitleCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var cardSelected: Boolean = false
        set(value) {
            field = value
            scheduleRefresh()
        }

    var checkIconColors: CardSelectedColors = CardSelectedColors()
        set(value) {
            field = value
            scheduleRefresh()
        }

    var headerCardTitleColors: CardSelectedColors = CardSelectedColors()
        set(value) {
            field = value
            scheduleRefresh()
        }

    var headerCardColors: CardSelectedColors = CardSelectedColors()
        set(value) {
            field = value
            scheduleRefresh()
        }

    var typeTextColors: CardSelectedColors = CardSelectedColors()
        set(value) {
            field = value
            scheduleRefresh()
        }

    var valueTextColors: CardSelectedColors = CardSelectedColors()
        set(value) {
            field = value
            scheduleRefresh()
        }

    var monthValueTextColor: CardSelectedColors = CardSelectedColors()
        set(value) {
            field = value
            scheduleRefresh()
        }

    val checkView: AppCompatImageView get() = findViewById(R.id.check_iv)
    val headerCard: CardView get() = findViewById(R.id.header_card)
    val value: AppCompatTextView get() = findViewById(R.id.value_tv)
    val currency: AppCompatTextView get() = findViewById(R.id.value_currency)
    val headerCardTitle: AppCompatTextView get() = findViewById(R.id.headerCard_tv)
    val mainContainer: ConstraintLayout? get() = findViewById(R.id.card_main_container)
    val type_tv: AppCompatTextView get() = findViewById(R.id.type_tv)
    val monthValue: AppCompatTextView get() = findViewById(R.id.monthValueTv)

    /**
     * These views and mainContainer are nullable and reached only through safe calls, so a layout
     * without those ids leaves them untouched.
     */
    val startingPriceContainer: LinearLayoutCompat? get() = findViewById(R.id.startingPriceContainer)
    val startingPriceValue: AppCompatTextView? get() = findViewById(R.id.startingPrice)
    val startingPriceCurrency: AppCompatTextView? get() = findViewById(R.id.type_currency)

    var type: Int = 0

    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_CHECKED = 1
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.secondView, defStyleAttr, 0)
        type = a.getInt(R.styleable.secondView_secondViewType, TYPE_DEFAULT)

        a.recycle()

        // Any type other than TYPE_DEFAULT inflates the checked layout, while refreshViews updates
        // the check icon only when the type equals TYPE_CHECKED.
        if (type == TYPE_DEFAULT) {
            inflate(context, R.layout.title_card_view, this)
        } else {
            inflate(context, R.layout.title_card_view_checked, this)
        }
        // Runs after inflate because the starting price view can only be found once the layout is
        // in place.
        strikeStartingPrice()
    }

    private fun strikeStartingPrice() {
        startingPriceValue?.apply {
            // ORs in the strike-through flag so that the existing paint flags are kept.
            this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    private fun resolveVisibility(condition: Boolean, notVisibleStateType: Int) = if (condition) VISIBLE else notVisibleStateType

    private fun checkIconRes(isSelected: Boolean) = if (isSelected) R.drawable.ic_card_checked else R.drawable.ic_card_unchecked

    private fun colorFor(x: CardSelectedColors) = if (cardSelected) x.selectedColor else x.color

    /**
     * A selected card always gets VISIBLE. An unselected card uses the stored state, so an
     * unselectedVisibility of View.GONE hides that part until the card is selected.
     */
    private fun visibilityFor(x: CardSelectedColors) = resolveVisibility(cardSelected, x.unselectedVisibility)

    /**
     * Unlike colorFor, the unselected outline is white rather than the stored unselected color.
     */
    private fun strokeColorFor(x: CardSelectedColors) = if (cardSelected) x.selectedColor else Color.WHITE

    private fun AppCompatTextView.applyVisibility(x: CardSelectedColors) {
        visibility = visibilityFor(x)
    }

    private fun AppCompatTextView.applyTextColor(x: CardSelectedColors) {
        setTextColor(colorFor(x))
    }


    private fun scheduleRefresh() {
        post {
            refreshViews()
        }
    }

    private fun Int.toColorStateList() = ColorStateList.valueOf(this)

    // Outlines a shape background with the color and fills it with a faint tint of it
    private fun Drawable.tintBackground(color: Int): Drawable {
        // Only GradientDrawable backgrounds are changed; any other drawable is returned as it is.
        if (this is GradientDrawable) {
            setStroke(DisplayUnits.dpToPx(2).toInt(), color)
            setColor(ColorBits.withAlpha(color, 20))
        }
        return this
    }

    private fun refreshViews() {
        if (type == TYPE_CHECKED) {
            checkView.visibility = visibilityFor(checkIconColors)
            checkView.setImageResource(checkIconRes(cardSelected))
            checkView.imageTintList = colorFor(checkIconColors).toColorStateList()
        }

        updateHeaderCard()

        headerCardTitle.apply {
            applyTextColor(headerCardTitleColors)
            applyVisibility(headerCardTitleColors)
        }
        type_tv.apply {
            applyTextColor(typeTextColors)
            applyVisibility(typeTextColors)
        }
        value.apply {
            applyTextColor(valueTextColors)
            applyVisibility(valueTextColors)
        }
        currency.apply {
            // The currency shares the value colors so that both texts change together.
            applyTextColor(valueTextColors)
            applyVisibility(valueTextColors)
        }
        monthValue.apply {
            applyTextColor(monthValueTextColor)
            applyVisibility(monthValueTextColor)
        }
    }

    private fun updateHeaderCard() {
        headerCard.apply {
            setCardBackgroundColor(colorFor(headerCardColors))
            visibility = visibilityFor(headerCardColors)
        }

        mainContainer?.apply {
            // mutate gives this view its own drawable state, so setting the stroke and fill does
            // not change other views that loaded the same background resource.
            background = background?.mutate()?.tintBackground(strokeColorFor(headerCardColors))
        }
    }

    data class CardSelectedColors(
        val color: Int = Color.BLACK,
        val selectedColor: Int = Color.BLACK,
        val unselectedVisibility: Int = View.VISIBLE
    ) {
        /**
         * Two-argument form for callers that pass only the unselected and selected colors, which
         * leaves the part visible when unselected.
         */
        constructor(unselected: Int, selected: Int) : this(unselected, selected, View.VISIBLE)
    }
}
