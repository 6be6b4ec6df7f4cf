/*
 * Extension members that let the paywall fragments drive a TitleCardView through setter-style
 * calls: the setters only assign the matching selection or colour property, and sku() hands back
 * an offer's discountInfo.
 */
package com.cyvodex.premium.ui.products

import com.cyvodex.ad.ProductOffer
import com.cyvodex.ad.ProductSku
import com.cyvodex.premium.ui.customViews.TitleCardView

// The paywall fragments' calls on TitleCardView, joined to its properties.

var TitleCardView.isCardSelected: Boolean
    get() = cardSelected
    set(value) {
        cardSelected = value
    }

/**
 * On the JVM the isCardSelected setter is already named setCardSelected, so this function needs
 * another JVM name to avoid a clashing signature; Kotlin callers still call it setCardSelected.
 */
@JvmName("selectCard")
fun TitleCardView.setCardSelected(selected: Boolean) {
    cardSelected = selected
}

fun TitleCardView.setHeaderCardColors(colors: TitleCardView.CardSelectedColors) {
    headerCardColors = colors
}

fun TitleCardView.setHeaderCardTitleColors(colors: TitleCardView.CardSelectedColors) {
    headerCardTitleColors = colors
}

fun TitleCardView.setTypeTextColors(colors: TitleCardView.CardSelectedColors) {
    typeTextColors = colors
}

fun TitleCardView.setValueTextColors(colors: TitleCardView.CardSelectedColors) {
    valueTextColors = colors
}

fun TitleCardView.setMonthValueTextColor(colors: TitleCardView.CardSelectedColors) {
    monthValueTextColor = colors
}

fun TitleCardView.setCheckIconColors(colors: TitleCardView.CardSelectedColors) {
    checkIconColors = colors
}

fun ProductOffer.sku(): ProductSku = discountInfo
