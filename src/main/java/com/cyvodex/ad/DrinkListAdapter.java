/*
 * Backs a RecyclerView showing one header row followed by one row per drink. Position 0 is the
 * header, and position p from 1 upward shows drinks[p - 1], so the count is the list size plus
 * one. Item rows are bound with the drink, the unit in upper case and the current font scale, and
 * are created with the shared event callback. Setting the list or the font scale triggers a full
 * refresh; setting the unit or the callback does not.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.domain.model.DrinkWithType;
import com.cyvodex.waterdrinking.R;

import androidx.annotation.NonNull;
import javax.inject.Inject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DrinkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    public static final Companion Companion = new Companion(null);
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    @NonNull
    public DrinkingAdapterEvents callback;

    @NonNull
    public List<DrinkWithType> drinks;
    public boolean empty;
    public float fontScale;

    @NonNull
    public String unit;

    /**
     * Holds no members; the marker constructor just delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Starts with an empty list, unit ML, scale 1.0 and the empty flag set.
     */
    @Inject
    public DrinkListAdapter(@NonNull DrinkingAdapterEvents callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        this.drinks = new ArrayList();
        this.unit = "ML";
        this.fontScale = 1.0f;
        this.empty = true;
    }

    /**
     * Returns the same callback as getCallback.
     */
    @NonNull
    public final DrinkingAdapterEvents getEvents() {
        return this.callback;
    }

    @NonNull
    public final DrinkingAdapterEvents getCallback() {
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
        return position != 1 ? position != 2 ? position != 3 ? -1L : this.drinks.get(position - 1).getDrink().getLocalId() : this.drinks.get(position - 1).getDrink().getLocalId() : this.drinks.get(position - 1).getDrink().getLocalId();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position other than 0 is an item row.
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @NonNull
    public final List<DrinkWithType> getDrinks() {
        return this.drinks;
    }

    public final boolean isEmpty() {
        return this.empty;
    }

    @NonNull
    public final String getUnit() {
        return this.unit;
    }

    public final void setCallback(@NonNull DrinkingAdapterEvents callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.callback = callback;
    }

    /**
     * Rebinds every row so the new scale applies at once.
     */
    public final void setFontScale(float scale) {
        this.fontScale = scale;
        notifyDataSetChanged();
    }

    public final void setDrinks(@NonNull List<DrinkWithType> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Keeps the caller's list reference, so later changes to that list reach the screen only
        // after another notify.
        this.drinks = value;
        notifyDataSetChanged();
        // The flag follows the new list; an empty list leaves only the header row.
        this.empty = this.drinks.isEmpty();
    }

    /**
     * Changes only the flag; no rows are refreshed.
     */
    public final void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * No refresh here: the new unit shows as rows are next bound.
     */
    public final void setUnit(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.unit = str;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The header holder matches no branch, so it is left unbound.
        if (holder instanceof DrinkViewHolder2) {
            DrinkWithType drinkWithType = this.drinks.get(position - 1);
            // Upper-cased on every bind, so a unit stored as ml displays as ML.
            String upperCase = this.unit.toUpperCase();
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            ((DrinkViewHolder2) holder).bind(drinkWithType, upperCase, this.fontScale);
            return;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Header rows come from a plain inflated layout in an anonymous holder; every other type
        // gets a drink holder.
        if (viewType == VIEW_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_cup_header, parent, false)) { };
        }
        HomeCupItemBinding itemBinding = HomeCupItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(...)");
        // The callback is captured here, so a later setCallback affects only holders created
        // afterwards.
        return new DrinkViewHolder2(itemBinding, this.callback);
    }
}
