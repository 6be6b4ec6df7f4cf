/*
 * A RecyclerView holder that renders one drink as a cup item. bind scales two views, writes the
 * amount in the chosen unit, tints the cup icon with the drink type's colour and routes clicks on
 * clickArea to the callback. The click handler reads the callback field when the click happens, so
 * setCallback also changes where clicks go on rows that are already bound.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.domain.model.DrinkWithType;
import com.cyvodex.waterdrinking.R;

import android.annotation.SuppressLint;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class DrinkViewHolder2 extends RecyclerView.ViewHolder {

    @NotNull
    public final HomeCupItemBinding binding;

    @NotNull
    public DrinkClickCallback callback;

    /**
     * Reads drinkViewHolder.callback at click time rather than capturing it at bind time.
     */
    public static final void bindClick$lambda$0(DrinkViewHolder2 drinkViewHolder, DrinkWithType drinkWithType, View view) {
        Intrinsics.checkNotNullParameter(drinkViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(drinkWithType, "$drinkWithType");
        drinkViewHolder.callback.onDrinkClicked(drinkWithType);
    }

    /**
     * Sets the drawable and then applies the colour filter to this ImageView, and invalidate
     * requests a redraw.
     */
    public final void applyColor(int color, int iconRes) {
        this.binding.drinkIcon.setImageResource(iconRes);
        this.binding.drinkIcon.setColorFilter(color);
        this.binding.drinkIcon.invalidate();
    }

    @NotNull
    public final DrinkClickCallback getCallback() {
        return this.callback;
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    public final void bind(@NotNull DrinkWithType drinkWithType, @NotNull String unitOfDrink, float scale) {
        Intrinsics.checkNotNullParameter(drinkWithType, "drinkWithType");
        Intrinsics.checkNotNullParameter(unitOfDrink, "unitOfDrink");
        // NaN or infinite scale values are replaced by 1.0, so a bad ratio draws the views at
        // normal size instead of breaking the layout.
        if (Float.isNaN(scale) || Float.isInfinite(scale)) {
            scale = 1.0f;
        }
        this.binding.primaryScaledView.setScaleY(scale);
        this.binding.primaryScaledView.setScaleX(scale);
        this.binding.secondaryScaledView.setScaleY(scale);
        this.binding.secondaryScaledView.setScaleX(scale);
        // The comparison is exact and case-sensitive. Only "ML" takes this branch, and any other
        // string, including "ml", falls through to the ounce branch.
        if (Intrinsics.areEqual(unitOfDrink, "ML")) {
            TextView amountText = this.binding.amountText;
            int amount = drinkWithType.getDrink().getSizeML();
            String lowerCase = unitOfDrink.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            // Shows the integer millilitre size with the unit in lower case, for example 250
            // becomes "250 ml".
            amountText.setText(amount + " " + lowerCase);
        } else {
            TextView amountText2 = this.binding.amountText;
            double amountInUnit = drinkWithType.getDrink().getSizeOZ();
            String lowerCase2 = unitOfDrink.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Shows one decimal in the default locale, so 12.34 with unit "OZ" becomes "12.3 oz",
            // or "12,3 oz" where the locale uses a decimal comma.
            amountText2.setText(String.format(java.util.Locale.getDefault(), "%.1f %s", amountInUnit, lowerCase2));
        }
        this.binding.clickArea.setOnClickListener(view -> bindClick$lambda$0(this, drinkWithType, view));
        // The drink type's colour string must be a format Color.parseColor accepts, such as
        // #RRGGBB; otherwise parseColor throws IllegalArgumentException.
        applyColor(Color.parseColor(drinkWithType.getDrinkType().getColor()), R.drawable.home_cup);
    }

    public final void setCallback(@NotNull DrinkClickCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.callback = callback;
    }

    public DrinkViewHolder2(@NotNull HomeCupItemBinding binding, @NotNull DrinkClickCallback callback) {
        // super must run first, so a null binding fails at getRoot() with a plain
        // NullPointerException before the named check runs.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.binding = binding;
        this.callback = callback;
    }
}
