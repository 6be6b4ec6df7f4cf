/*
 * Binds one list row, either a header or a drink entry, onto a reused view binding. bind picks the
 * header or drink path, then shows or hides the value text from the over-limit flag. Because rows
 * are recycled, the drink path undoes the padding and click listener that the header path
 * installs. A tap on the header's value text reaches the callback's onHeaderActionClick.
 */
package com.cyvodex.ad;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.domain.model.DrinkType;
import com.cyvodex.waterdrinking.R;

public final class DrinkViewHolder extends RecyclerView.ViewHolder {
    @Fs2
    public static final Companion Companion = new Companion(null);

    @Fs2
    public final DrinkItemBinding2 binding;

    @Fs2
    public DrinkClickCallback callback;

    @Fs2
    public final TypeNamesMapper typeNamesMapper;
    /**
     * 18 density-independent pixels scaled by the system display density and truncated; e.g.
     * density 2.75 gives 49.5, stored as 49.
     */
    public static final int bottomPaddingPx = (int) (18 * Resources.getSystem().getDisplayMetrics().density);

    public DrinkViewHolder(@Fs2 DrinkItemBinding2 binding, @Fs2 DrinkClickCallback callback, @Fs2 TypeNamesMapper typeNamesMapper) {
        super(binding.getRoot());
        cF1.p(binding, "binding");
        cF1.p(callback, "callback");
        cF1.p(typeNamesMapper, "typeNamesMapper");
        this.binding = binding;
        this.callback = callback;
        this.typeNamesMapper = typeNamesMapper;
    }

    public static final int getBottomPaddingPx() {
        return bottomPaddingPx;
    }

    @WU3("SetTextI18n")
    public final void bindDrink(DrinkType drink, boolean isEnabled, TypeNamesMapper typeNamesMapper) {
        // Clears the header-only padding and value click listener that a recycled header row may
        // still carry.
        binding.getRoot().setPadding(0, 0, 0, 0);
        binding.valueText.setOnClickListener(null);
        binding.valueText.setClickable(false);

        CharSequence name = typeNamesMapper.getString(drink.getResourceKeyValue());

        // An empty mapped name falls back to the drink's own name.
        if (name.length() == 0) {
            name = drink.getName();
        }

        binding.nameText.setText((CharSequence) name);

        // Hydration is shown as a truncated percentage; e.g. 0.855 becomes 85.5, cast to 85, shown
        // as "85%".
        binding.valueText.setText((int) (drink.getHydrationValue() * 100) + "%");

        // When the flag is true the root is disabled and the name uses color m; otherwise the root
        // is enabled and the name uses color l.
        if (isEnabled) {
            binding.getRoot().setEnabled(false);
            binding.nameText.setTextColor(ViewUtils.getColor(itemView.getContext(), R.color.m));
        } else {
            binding.getRoot().setEnabled(true);
            binding.nameText.setTextColor(ViewUtils.getColor(itemView.getContext(), R.color.l));
        }
    }

    @WU3("SetTextI18n")
    public final void bindHeader() {
        TextView textView = binding.nameText;
        String upperCase = itemView.getContext().getText(R.string.c3).toString().toUpperCase();
        cF1.o(upperCase, "toUpperCase(...)");
        textView.setText(upperCase);

        TextView textView2 = binding.valueText;
        String upperCase2 = itemView.getContext().getText(R.string.b3).toString().toUpperCase();
        cF1.o(upperCase2, "toUpperCase(...)");
        textView2.setText(upperCase2);

        // Only the header row gets bottom padding and a clickable value text.
        binding.getRoot().setPadding(0, 0, 0, bottomPaddingPx);
        binding.valueText.setOnClickListener(view -> onActionClick(this, view));
    }

    public static final void onActionClick(DrinkViewHolder this$0, View view) {
        cF1.p(this$0, "this$0");
        this$0.callback.onHeaderActionClick();
    }

    public final void bind(@Fs2 DrinksAndHeaders drinksAndHeaders, boolean isOverLimit) {
        cF1.p(drinksAndHeaders, "drinksAndHeaders");
        if (drinksAndHeaders.isHeader()) {
            bindHeader();
        } else {
            // isOverLimit is passed as the drink's isEnabled argument, together with the holder's
            // own mapper.
            bindDrink(drinksAndHeaders.getDrinkType(), isOverLimit, typeNamesMapper);
        }

        // Alpha 0 hides the value text while keeping its space in the layout, for header and drink
        // rows alike.
        if (isOverLimit) {
            binding.valueText.setAlpha(0.0f);
        } else {
            binding.valueText.setAlpha(1.0f);
        }
    }

    public static final class Companion {
        public Companion(mn0 marker) {
            this();
        }

        private Companion() {
        }

        public final int getBottomPaddingPx() {
            return DrinkViewHolder.getBottomPaddingPx();
        }
    }
}
