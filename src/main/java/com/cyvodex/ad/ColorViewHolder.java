/*
 * Tints a vector swatch drawable for one color in a RecyclerView row, marks the row as selected,
 * and reports clicks on the swatch. bind fills the drawable's "content" path with the parsed
 * color, shows the selection indicator only when the color string equals the selected string, and
 * forwards taps to the callback together with that color.
 */
package com.cyvodex.ad;

import android.annotation.SuppressLint;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.waterdrinking.R;
import com.jakewharton.rxbinding3.view.RxView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ColorViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final ItemColorBinding binding;

    public ColorViewHolder(@NotNull ItemColorBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    /**
     * The lint suppression is for the Disposable returned by subscribe at the end of bind, which
     * is not stored.
     */
    @SuppressLint("CheckResult")
    public final void bind(@NotNull final ColorCallback callback, @NotNull final String color, @NotNull String selectedItem) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(color, "color");
        Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        // Color.parseColor throws IllegalArgumentException when the string cannot be parsed, so
        // every color passed in must be in a format Android accepts.
        new VectorPathFinder(this.itemView.getContext(), R.drawable.color_swatch, this.binding.colorImage).findPathByName("content").setFillColor(Color.parseColor(color));
        // The match is an exact string comparison, so "#FFF" and "#ffffff" do not count as the
        // same selection.
        if (Intrinsics.areEqual(selectedItem, color)) {
            this.binding.selectedIndicator.setAlpha(1.0f);
        } else {
            this.binding.selectedIndicator.setAlpha(0.0f);
        }
        // Each click event calls the static lambda below with the callback and color captured from
        // this bind call.
        RxView.clicks(this.binding.colorImage).subscribe(click -> ColorViewHolder.bind$lambda$0(callback, color, click));
    }

    /**
     * The click payload is ignored, and only the captured color reaches onColorSelected.
     */
    public static final void bind$lambda$0(ColorCallback callback, String color, Object click) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(color, "$color");
        callback.onColorSelected(color);
    }
}
