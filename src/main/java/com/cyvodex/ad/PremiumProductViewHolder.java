/*
 * Binds one plan row in a RecyclerView. bind stores the item, applies its selected flag to the
 * checkbox and text colours, attaches click listeners, then fills the title, count, currency,
 * total and optional discount texts. The item field is the shared state every helper reads, so
 * calling applySelection or bindTexts before bind throws an uninitialized-property exception. Taps
 * on the card or divider report the holder's current adapter position to the callback. Views are
 * found by id on every access rather than cached.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.cyvodex.premium.ui.OfferExtras;
import com.cyvodex.waterdrinking.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nPremiumProductViewHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PremiumProductViewHolder.kt\ncom/cyvodex/waterdrinking/ui/components/introductoryPrice/adapter/PremiumProductViewHolder\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,114:1\n1869#2,2:115\n*S KotlinDebug\n*F\n+ 1 PremiumProductViewHolder.kt\ncom/cyvodex/waterdrinking/ui/components/introductoryPrice/adapter/PremiumProductViewHolder\n*L\n88#1:115,2\n*E\n")
public final class PremiumProductViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set once in the constructor and receives the adapter position of each handled tap.
     */
    @NonNull
    public final ItemClickCallback callback;
    /**
     * Null until the first bind. applySelection later replaces it with a copy carrying the new
     * selection flag.
     */
    public PremiumProductItem item;

    /**
     * Both arguments are checked and throw on null. The view becomes itemView, which every later
     * findViewById lookup searches.
     */
    public PremiumProductViewHolder(@NonNull View view, @NonNull ItemClickCallback callback) {
        super((View) view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * Static handler that takes the holder explicitly. It ignores taps before any bind.
     * getBindingAdapterPosition returns NO_POSITION (-1) when the holder is no longer bound, and
     * that value reaches the callback unchanged.
     */
    public static final void onItemViewClick(PremiumProductViewHolder premiumProductViewHolder, View view) {
        Intrinsics.checkNotNullParameter(premiumProductViewHolder, "this$0");
        if (premiumProductViewHolder.item != null) {
            premiumProductViewHolder.callback.onPlanSelected(premiumProductViewHolder.getBindingAdapterPosition());
        }
    }

    /**
     * item must be assigned first because applySelection reads and copies it. Listeners are set
     * again on every bind, which replaces the old ones because a view keeps only one click
     * listener.
     */
    public final void bind(@NonNull PremiumProductItem item2) {
        Intrinsics.checkNotNullParameter(item2, "item");
        this.item = item2;
        applySelection(item2.isSelected());
        attachClickListeners();
        bindTexts();
    }

    /**
     * Each of these getters runs a fresh lookup. The non-null check throws if the layout lacks the
     * id, and the cast fails if the view has another type.
     */
    public final AppCompatCheckBox getCheckBox() {
        View findViewById = this.itemView.findViewById(R.id.d8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return (AppCompatCheckBox) findViewById;
    }

    public final View getDivider() {
        View findViewById = this.itemView.findViewById(R.id.e8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return findViewById;
    }

    /**
     * Reads the checkbox rather than item, so it reflects the selection only after setChecked has
     * run. A checked box gives one colour resource and an unchecked box the other.
     */
    public final int resolveTextColor() {
        return getCheckBox().isChecked() ? ContextCompat.getColor(this.itemView.getContext(), R.color.x0) : ContextCompat.getColor(this.itemView.getContext(), R.color.Y);
    }

    public final MaterialCardView getCard() {
        View findViewById = this.itemView.findViewById(R.id.c8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return (MaterialCardView) findViewById;
    }

    public final AppCompatTextView getPriceView() {
        View findViewById = this.itemView.findViewById(R.id.f8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return (AppCompatTextView) findViewById;
    }

    public final AppCompatTextView getTotalView() {
        View findViewById = this.itemView.findViewById(R.id.g8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return (AppCompatTextView) findViewById;
    }

    public final AppCompatTextView getCountView() {
        View findViewById = this.itemView.findViewById(R.id.j8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return (AppCompatTextView) findViewById;
    }

    public final AppCompatTextView getSubtitleView() {
        View findViewById = this.itemView.findViewById(R.id.h8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return (AppCompatTextView) findViewById;
    }

    public final AppCompatTextView getDiscountView() {
        View findViewById = this.itemView.findViewById(R.id.i8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return (AppCompatTextView) findViewById;
    }

    public final AppCompatTextView getTitleView() {
        View findViewById = this.itemView.findViewById(R.id.n8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return (AppCompatTextView) findViewById;
    }

    public final void attachClickListeners() {
        // Card and divider share the same handler, so a tap on either reports the same row.
        Iterable<View> listOf = CollectionsKt.listOf(new View[]{getCard(), getDivider()});
        for (View onClickListener : listOf) {
            onClickListener.setOnClickListener(view -> onItemViewClick(this, view));
        }
    }

    /**
     * Each read of item repeats the uninitialized check, so calling this before bind throws a
     * descriptive exception instead of a NullPointerException.
     */
    public final void bindTexts() {
        TextView titleView = getTitleView();
        PremiumProductItem currentItem = this.item;
        PremiumProductItem premiumProductItem = null;
        if (currentItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            currentItem = null;
        }
        PaymentPlan.Amount amount = currentItem.getAmount();
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Only whether OfferExtras holds an alternative year text matters here, not the text
        // itself.
        titleView.setText(PremiumExtensionsKt.getPlanTitle(amount, context, OfferExtras.instance.getAlternativeYearText() != null));
        TextView countView = getCountView();
        PremiumProductItem premiumProductItem2 = this.item;
        if (premiumProductItem2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            premiumProductItem2 = null;
        }
        // getPriceAmount yields a float, so String.valueOf renders it in forms such as 10.0 or
        // 9.99.
        countView.setText(String.valueOf(PremiumExtensionsKt.getPriceAmount(premiumProductItem2.getPlan().getDiscountInfo())));
        PremiumProductItem premiumProductItem3 = this.item;
        if (premiumProductItem3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            premiumProductItem3 = null;
        }
        // The currency code is read once and reused for both the subtitle and the price view.
        String currency = premiumProductItem3.getPlan().getDiscountInfo().getCurrencyCode();
        PremiumProductItem premiumProductItem4 = this.item;
        if (premiumProductItem4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            premiumProductItem4 = null;
        }
        // When promo info exists, its amount is shown struck through with the currency beside it.
        // Otherwise both views are set to GONE so they take no layout space.
        if (premiumProductItem4.getPlan().getPromoInfo() != null) {
            TextView discountView = getDiscountView();
            PremiumProductItem premiumProductItem5 = this.item;
            if (premiumProductItem5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("item");
                premiumProductItem5 = null;
            }
            DiscountInfo discount = premiumProductItem5.getPlan().getPromoInfo();
            // For a promo amount of 12.5f the discount view shows 12.5.
            discountView.setText(String.valueOf(discount != null ? Float.valueOf(PremiumExtensionsKt.getPriceAmount(discount)) : null));
            ViewUtils.applyStrikeThrough(getDiscountView());
            getSubtitleView().setText(currency);
            ViewUtils.makeVisible(getDiscountView());
            ViewUtils.makeVisible(getSubtitleView());
        } else {
            getDiscountView().setVisibility(View.GONE);
            getSubtitleView().setVisibility(View.GONE);
        }
        // The price view always shows only the currency code, while the count view carries the
        // number.
        getPriceView().setText(currency);
        TextView totalView = getTotalView();
        PremiumProductItem premiumProductItem6 = this.item;
        if (premiumProductItem6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            premiumProductItem6 = null;
        }
        PaymentPlan.Amount totalAmount = premiumProductItem6.getAmount();
        Context context2 = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        PremiumProductItem premiumProductItem7 = this.item;
        // premiumProductItem stays null only on the throwing path, so the dereference below runs
        // only with a bound item.
        if (premiumProductItem7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
        } else {
            premiumProductItem = premiumProductItem7;
        }
        // The total label is built from the plan amount and its discount info, with false passed
        // as the last flag.
        totalView.setText(PremiumExtensionsKt.getPlanPriceLabel(totalAmount, context2, premiumProductItem.getPlan().getDiscountInfo(), false));
    }

    /**
     * Keeps plan and amount but swaps the selection flag in a new copy, so item keeps matching
     * what the checkbox shows.
     */
    public final void applySelection(boolean selected) {
        PremiumProductItem premiumProductItem = this.item;
        if (premiumProductItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            premiumProductItem = null;
        }
        this.item = premiumProductItem.copy(premiumProductItem.getPlan(), premiumProductItem.getAmount(), selected);
        // The checkbox must change before resolveTextColor, which reads it back to choose the
        // colour.
        getCheckBox().setChecked(selected);
        int resolveTextColor = resolveTextColor();
        // Only title, count, total and price are recoloured; the discount and subtitle views keep
        // their own colours.
        getTitleView().setTextColor(resolveTextColor);
        getCountView().setTextColor(resolveTextColor);
        getTotalView().setTextColor(resolveTextColor);
        getPriceView().setTextColor(resolveTextColor);
    }
}
