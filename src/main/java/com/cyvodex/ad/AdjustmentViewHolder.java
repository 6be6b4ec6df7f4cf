/*
 * Renders one adjustment item in a RecyclerView row. bind first applies the active or inactive
 * look, then full or dimmed opacity. Next it picks icon, tint, title and value text by whether the
 * item is a lifestyle or weather type, and last it installs the click listener. Every setter
 * writes straight into the held binding views, and bind sets state, alpha, resources and listener
 * on each call, so a recycled holder is fully restyled by one bind.
 */
package com.cyvodex.ad;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.domain.utils.enums.Adjustment;
import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;
import com.cyvodex.waterdrinking.R;

public final class AdjustmentViewHolder extends RecyclerView.ViewHolder {

    @Fs2
    public final AdjustmentItemBinding binding;

    @Fs2
    public final AdjustmentSource callback;

    public AdjustmentViewHolder(
            @Fs2 AdjustmentItemBinding binding,
            @Fs2 AdjustmentSource adjustmentBottomSheerCallback
    ) {
        super(binding.getRoot());
        cF1.p(binding, "binding");
        cF1.p(adjustmentBottomSheerCallback, "adjustmentBottomSheerCallback");
        this.binding = binding;
        this.callback = adjustmentBottomSheerCallback;
    }

    /**
     * The static listener body takes z, the fully-visible flag captured at bind time; when z is
     * false the click is swallowed and the callback never sees the item.
     */
    public static final void bind$lambda$0(boolean z, AdjustmentViewHolder adjustmentViewHolder, Adjustment adjustment, View view) {
        if (z) {
            adjustmentViewHolder.callback.setAdjustment(adjustment);
        }
    }

    public final void bind(@Fs2 Adjustment item,
                           boolean isActive,
                           boolean isFullyVisible,
                           @Fs2 UnitSystem userMeasurementSystem) {
        cF1.p(item, "item");
        cF1.p(userMeasurementSystem, "userMeasurementSystem");

        if (isActive) {
            setActive();
        } else {
            setInactive();
        }

        // Dimming calls setInactive itself, so an item that is active but not fully visible still
        // ends with a zero-scale background and inactive colors; swapping these two blocks would
        // let the active look win instead.
        if (isFullyVisible) {
            setFullyVisible();
        } else {
            setPartiallyDimmed();
        }

        // The icon, color and title resources come from type-specific helpers; the unit system
        // only affects the formatted value string.
        if (item instanceof LifestyleType lifestyleType) {
            setIcon(LifestyleTypeResources.getIconRes(lifestyleType));
            setIconTint(LifestyleTypeResources.getColorRes(lifestyleType));
            setTitle(LifestyleTypeResources.getTitleRes(lifestyleType));
            setValue(LifestyleTypeValueFormatter.format(lifestyleType, userMeasurementSystem));
        } else if (item instanceof WeatherType weatherType) {
            setIcon(WeatherTypeResources.getIconRes(weatherType));
            setIconTint(WeatherTypeResources.getColorRes(weatherType));
            setTitle(WeatherTypeResources.getTitleRes(weatherType));
            setValue(WeatherTypeValueFormatter.format(weatherType, userMeasurementSystem));
        } else {
            // Any other Adjustment implementation fails here, before a click listener is installed
            // for the row.
            throw new RuntimeException("Developer error: adjustmentType = " + item + " not supported");
        }

        // Clicks are forwarded only while the item is fully visible.
        itemView.setOnClickListener(view -> bind$lambda$0(isFullyVisible, this, item, view));
    }

    public final void setFullyVisible() {
        // Restores full opacity on all four views, undoing the 0.6 alpha that a recycled holder
        // may still carry from setPartiallyDimmed.
        binding.icon.setAlpha(1.0f);
        binding.iconBackground.setAlpha(1.0f);
        binding.title.setAlpha(1.0f);
        binding.value.setAlpha(1.0f);
    }

    public final void setTitle(int titleRes) {
        // titleRes is a string resource id, resolved through the row's own resources.
        binding.title.setText(itemView.getResources().getString(titleRes));
    }

    @WU3("SetTextI18n")
    public final void setValue(String value) {
        binding.value.setText(value);
    }

    public final void setIcon(int icon) {
        binding.icon.setImageDrawable(V93.g(itemView.getResources(), icon, null));
    }

    public final void setIconTint(int colorRes) {
        // The tint is applied to the background circle behind the icon, not to the icon drawable
        // itself.
        binding.iconBackground.setColorFilter(V93.e(
                itemView.getResources(),
                colorRes,
                null
        ));
    }

    public final void setActive() {
        // Animates the background circle back to full size on both axes from whatever scale it has
        // now; ObjectAnimator with a single value starts from the current property, so repeating
        // the call is harmless.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(binding.iconBackground, "scaleX", 1.0f),
                ObjectAnimator.ofFloat(binding.iconBackground, "scaleY", 1.0f)
        );
        animatorSet.start();
        // Title and value share the same active color resource.
        binding.title.setTextColor(
                V93.e(
                        itemView.getResources(),
                        R.color.x0,
                        null
                )
        );
        binding.value.setTextColor(
                V93.e(
                        itemView.getResources(),
                        R.color.x0,
                        null
                )
        );
    }

    public final void setInactive() {
        // Shrinks the background circle to zero scale on both axes, hiding it, and gives title and
        // value two separate inactive colors.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(binding.iconBackground, "scaleX", 0.0f),
                ObjectAnimator.ofFloat(binding.iconBackground, "scaleY", 0.0f)
        );
        animatorSet.start();
        binding.title.setTextColor(
                V93.e(
                        itemView.getResources(),
                        R.color.l,
                        null
                )
        );
        binding.value.setTextColor(
                V93.e(
                        itemView.getResources(),
                        R.color.j0,
                        null
                )
        );
    }


    public final void setPartiallyDimmed() {
        // Inactive styling is applied first, then every view drops to 60% opacity; in this class
        // only setFullyVisible sets alpha back to 1.
        setInactive();
        binding.icon.setAlpha(0.6f);
        binding.iconBackground.setAlpha(0.6f);
        binding.title.setAlpha(0.6f);
        binding.value.setAlpha(0.6f);
    }

}
