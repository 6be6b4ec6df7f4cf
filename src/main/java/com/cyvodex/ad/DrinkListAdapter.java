package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.domain.model.DrinkWithType;

import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 is always the header; drink i sits at position i + 1, so every lookup subtracts one.
 */
public final class DrinkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NotNullValue
    public static final Companion Companion = new Companion(null);
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    @NotNullValue
    public E8Callback callback;

    @NotNullValue
    public List<DrinkWithType> drinks;
    public boolean empty;
    public float fontScale;

    @NotNullValue
    public String unit;

    public static final class Companion {
        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public DrinkListAdapter(@NotNullValue E8Callback callback) {
        NullChecks.checkParameter(callback, "callback");
        this.callback = callback;
        // Starts with no drinks and empty true, so the item count is 1: just the header.
        this.drinks = new ArrayList();
        this.unit = "ML";
        this.fontScale = 1.0f;
        this.empty = true;
    }

    @NotNullValue
    public final E8Callback getCallback() {
        return this.callback;
    }

    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header
        return this.drinks.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Only positions 1 to 3 map to a drink id; the header and every row after position 3
        // return -1.
        return position != 1 ? position != 2 ? position != 3 ? -1L : this.drinks.get(position - 1).getDrinkValue().getId() : this.drinks.get(position - 1).getDrinkValue().getId() : this.drinks.get(position - 1).getDrinkValue().getId();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @NotNullValue
    public final List<DrinkWithType> getDrinks() {
        return this.drinks;
    }

    public final boolean isEmpty() {
        return this.empty;
    }

    @NotNullValue
    public final String getUnit() {
        return this.unit;
    }

    public final void setCallback(@NotNullValue E8Callback callback) {
        NullChecks.checkParameter(callback, "<set-?>");
        this.callback = callback;
    }

    public final void setFontScale(float scale) {
        // A new scale rebinds every row, header included.
        this.fontScale = scale;
        notifyDataSetChanged();
    }

    public final void setDrinks(@NotNullValue List<DrinkWithType> value) {
        NullChecks.checkParameter(value, "value");
        // The list is kept by reference; later outside changes show only after another notify.
        this.drinks = value;
        notifyDataSetChanged();
        // The flag follows the new list; setEmpty can still override it afterwards.
        this.empty = this.drinks.isEmpty();
    }

    /**
     * No refresh here; the header shows the new value only on its next bind.
     */
    public final void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * No refresh here; visible rows keep the old unit until rebound.
     */
    public final void setUnit(@NotNullValue String str) {
        NullChecks.checkParameter(str, "<set-?>");
        this.unit = str;
    }

    @Override
    public void onBindViewHolder(@NotNullValue RecyclerView.ViewHolder holder, int position) {
        NullChecks.checkParameter(holder, "holder");
        if (holder instanceof DrinkItemViewHolder) {
            DrinkWithType drinkWithType = this.drinks.get(position - 1);
            // Upper-cased with the default locale on each bind, so "ml" shows as "ML".
            String upperCase = this.unit.toUpperCase();
            NullChecks.checkExpressionValue(upperCase, "toUpperCase(...)");
            ((DrinkItemViewHolder) holder).bind(drinkWithType, upperCase, this.fontScale);
            return;
        }
        if (holder instanceof DrinkHeaderViewHolder) {
            ((DrinkHeaderViewHolder) holder).bind(this.drinks.isEmpty(), this.fontScale, this.empty);
        }
    }

    @Override
    @NotNullValue
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNullValue ViewGroup parent, int viewType) {
        NullChecks.checkParameter(parent, "parent");
        // Any view type other than 0 inflates an item row.
        if (viewType == VIEW_TYPE_HEADER) {
            DrinkHeaderBinding headerBinding = DrinkHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            NullChecks.checkExpressionValue(headerBinding, "inflate(...)");
            return new DrinkHeaderViewHolder(headerBinding, this.callback);
        }
        DrinkItemBinding itemBinding = DrinkItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        NullChecks.checkExpressionValue(itemBinding, "inflate(...)");
        return new DrinkItemViewHolder(itemBinding, this.callback);
    }
}
