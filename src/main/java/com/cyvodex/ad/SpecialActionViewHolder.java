/*
 * A RecyclerView row for a single special action: bind fills its title, clears the detail and sets
 * a fixed icon, and a click reaches the callback only when the row was bound as enabled.
 */
package com.cyvodex.ad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.waterdrinking.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SpecialActionViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final SpecialActionHolderCallback callback;

    @NotNull
    public final ItemContentBinding binding;

    /**
     * Static so the click lambda captures only the disabled flag and the holder; a disabled row
     * swallows the click.
     */
    public static void onItemClick(boolean disabled, SpecialActionViewHolder specialActionViewHolder, View view) {
        Intrinsics.checkNotNullParameter(specialActionViewHolder, "this$0");
        if (!disabled) {
            specialActionViewHolder.callback.onSpecialActionClick();
        }
    }

    public final void bind(int title, boolean isDisabled) {
        View view = this.itemView;
        final SpecialActionViewHolder specialActionViewHolder = this;
        // A new listener replaces the old one on every bind, so the disabled flag always matches
        // the latest bind.
        view.setOnClickListener(clickedView -> onItemClick(isDisabled, specialActionViewHolder, clickedView));
        if (isDisabled) {
            // Disabled rows are drawn at 60% opacity; enabled rows at full opacity, resetting a
            // recycled view.
            this.itemView.setAlpha((float) 0.6);
        } else {
            this.itemView.setAlpha(1.0f);
        }
        // The title is a string resource id, resolved through the row's context.
        this.binding.titleText.setText(this.itemView.getContext().getString(title));
        this.binding.detailText.setText("");
        this.binding.iconImage.setImageResource(R.drawable.N0);
    }

    public SpecialActionViewHolder(@NotNull SpecialActionHolderCallback cb, @NotNull ItemContentBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(cb, "specialActionHolderCallback");
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.callback = cb;
        this.binding = binding;
    }
}
