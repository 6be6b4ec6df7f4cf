/*
 * Wraps the paywall layouts in binding objects that hold their views, found by id.
 * ProductsFlipperBinding inflates products_flipper and then binds the offer and bought pages from
 * views inside it, so those two page bindings never inflate anything themselves.
 * BottomSheetChoosePlanBinding inflates the plan sheet in the same way. Each call makes new views
 * and a new binding.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import com.cyvodex.premium.core.R
import com.cyvodex.premium.ui.customViews.TitleCardView

/** products_flipper: the paywall's pages (loading, empty, offers, bought, error). */
class ProductsFlipperBinding(
    rootView: View,
    val productsFlipper: ViewFlipper,
    val fragmentProductsOffer: ProductsOfferBinding,
    val fragmentProductsBought: ProductsBoughtBinding
) : RootBinding<View>(rootView) {
    companion object {
        fun inflateAndAttach(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProductsFlipperBinding {
            // Inflated with attach false so that root is the new layout: with true, LayoutInflater
            // returns the parent, and both the lookups below and the binding's root would then be
            // the parent's.
            val root = inflater.inflate(R.layout.products_flipper, parent, false)
            // Attaching is done by hand after inflation; with a null parent the request to attach
            // is ignored.
            if (attachToParent) parent?.addView(root)
            // The page bindings are given the included page views, so their ids are searched only
            // inside each page.
            return ProductsFlipperBinding(
                root,
                root.findViewById(R.id.productsFlipper),
                ProductsOfferBinding.bind(root.findViewById(R.id.fragmentProductsOffer)),
                ProductsBoughtBinding.bind(root.findViewById(R.id.fragmentProductsBought))
            )
        }
    }
}

class ProductsOfferBinding(
    rootView: View,
    val productsOfferFirstCard: TitleCardView,
    val productsOfferSecondCard: TitleCardView,
    val productsOfferThirdCard: TitleCardView,
    val productsOfferChangeBtn: Button,
    val productsOfferDescription: TextView
) : RootBinding<View>(rootView) {
    companion object {
        /**
         * Does not inflate: it takes an already inflated page view, as handed over by
         * ProductsFlipperBinding.
         */
        fun bind(root: View) = ProductsOfferBinding(
            root,
            root.findViewById(R.id.productsOfferFirstCard),
            root.findViewById(R.id.productsOfferSecondCard),
            root.findViewById(R.id.productsOfferThirdCard),
            root.findViewById(R.id.productsOfferChangeBtn),
            root.findViewById(R.id.productsOfferDescription)
        )
    }
}

class ProductsBoughtBinding(
    rootView: View,
    val productsBoughtTitle: TextView,
    val productsBoughtSubtitle: TextView,
    val productsBoughtChangeBtn: Button,
    val productsBoughtChangeInfo: TextView,
    val productsBoughtBoughtCard: TitleCardView
) : RootBinding<View>(rootView) {
    companion object {
        /**
         * Same as ProductsOfferBinding.bind: no inflation, and all lookups stay within root.
         */
        fun bind(root: View) = ProductsBoughtBinding(
            root,
            root.findViewById(R.id.productsBoughtTitle),
            root.findViewById(R.id.productsBoughtSubtitle),
            root.findViewById(R.id.productsBoughtChangeBtn),
            root.findViewById(R.id.productsBoughtChangeInfo),
            root.findViewById(R.id.productsBoughtBoughtCard)
        )
    }
}

/**
 * The three plan cards carry the names of the three PaymentPlan.Amount values.
 */
class BottomSheetChoosePlanBinding(
    rootView: View,
    val bottomSheetChoosePlanTitle: TextView,
    val bottomSheetChoosePlanSubtitle: TextView,
    val bottomSheetChoosePlanMostFlexible: TitleCardView,
    val bottomSheetChoosePlanMostPopular: TitleCardView,
    val bottomSheetChoosePlanOnePayment: TitleCardView,
    val bottomSheetChoosePlanChangeBtn: Button
) : RootBinding<View>(rootView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetChoosePlanBinding {
            // Same steps as ProductsFlipperBinding.inflateAndAttach: inflate unattached, add to
            // the parent only when asked, then look up the views in the new root.
            val root = inflater.inflate(R.layout.bottom_sheet_choose_plan, parent, false)
            if (attachToParent) parent?.addView(root)
            return BottomSheetChoosePlanBinding(
                root,
                root.findViewById(R.id.bottomSheetChoosePlanTitle),
                root.findViewById(R.id.bottomSheetChoosePlanSubtitle),
                root.findViewById(R.id.bottomSheetChoosePlanMostFlexible),
                root.findViewById(R.id.bottomSheetChoosePlanMostPopular),
                root.findViewById(R.id.bottomSheetChoosePlanOnePayment),
                root.findViewById(R.id.bottomSheetChoosePlanChangeBtn)
            )
        }
    }
}
