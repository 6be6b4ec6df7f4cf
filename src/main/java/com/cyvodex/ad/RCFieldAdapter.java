/*
 * Shows RCField key/value pairs in a RecyclerView, narrowed by a search query. The adapter keeps
 * the full list in items and the shown subset in filteredItems. applyQuery records the query and
 * calls filter, which rebuilds the subset from the full list and triggers a full refresh. Each row
 * is built from an ItemBinding, and a long press on a row hands its displayed key and value text
 * to the onItemClick callback.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.secret.remoceconfig.RCField;

import java.util.ArrayList;
import java.util.List;

public final class RCFieldAdapter extends RecyclerView.Adapter<RCFieldAdapter.ViewHolder> {
    @NotNull
    public final Function2<String, String, Unit> onItemClick;

    @NotNull
    public final List<RCField> items;

    /**
     * Starts as the same list reference as items and is replaced wholesale by filter, never edited
     * in place.
     */
    @NotNull
    public List<RCField> filteredItems;

    /**
     * Only applyQuery updates this; calling filter directly leaves it unchanged.
     */
    @NotNull
    public String query;

    public final class ViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final TextView keyView;

        @NotNull
        public final TextView valueView;

        public ViewHolder(@NotNull ItemBinding binding, @NotNull final Function2<? super String, ? super String, Unit> onItemClick) {
            super(binding.getRoot());
            Intrinsics.p(binding, "binding");
            Intrinsics.p(onItemClick, "onItemClick");
            TextView textView = binding.itemKey;
            Intrinsics.o(textView, "binding.itemKey");
            this.keyView = textView;
            TextView textView2 = binding.itemValue;
            Intrinsics.o(textView2, "binding.itemValue");
            this.valueView = textView2;
            // Reads the text back from the views at press time, so the callback gets whatever this
            // holder was last bound to.
            binding.getRoot().setOnLongClickListener(view -> handleLongClick(onItemClick, this, view));
        }

        public static final boolean handleLongClick(Function2 onItemClick, ViewHolder this$0, View view) {
            Intrinsics.p(onItemClick, "$onItemClick");
            Intrinsics.p(this$0, "this$0");
            onItemClick.invoke(this$0.keyView.getText().toString(), this$0.valueView.getText().toString());
            // Returning true consumes the long press event.
            return true;
        }

        @NotNull
        public final TextView getKeyView() {
            return this.keyView;
        }

        @NotNull
        public final TextView getValueView() {
            return this.valueView;
        }

        @Override
        @NotNull
        public String toString() {
            return super.toString() + " '" + this.valueView.getText() + "'";
        }
    }

    public RCFieldAdapter(@NotNull List<RCField> values, @NotNull Function2<? super String, ? super String, Unit> onItemClick) {
        Intrinsics.p(values, "values");
        Intrinsics.p(onItemClick, "onItemClick");
        this.items = values;
        this.onItemClick = (Function2<String, String, Unit>) onItemClick;
        this.filteredItems = values;
        this.query = "";
    }

    /**
     * Swaps the shown list and calls notifyDataSetChanged so the RecyclerView re-reads the count
     * and rebinds every visible row.
     */
    private final void setFilteredItems(List<RCField> filteredItems) {
        this.filteredItems = filteredItems;
        notifyDataSetChanged();
    }

    public final void applyQuery(@NotNull String value) {
        Intrinsics.p(value, "value");
        this.query = value;
        filter(value);
    }

    /**
     * Always scans the full items list, not the current subset, so a shorter or changed query can
     * bring back rows an earlier query hid.
     */
    public final void filter(String query) {
        List<RCField> list = this.items;
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            RCField field = (RCField) obj;
            String lowerCase = field.getKeyText().toLowerCase();
            Intrinsics.o(lowerCase, "this as java.lang.String).toLowerCase()");
            String lowerCase2 = query.toLowerCase();
            Intrinsics.o(lowerCase2, "this as java.lang.String).toLowerCase()");
            // An item is kept if the lowercased key passes the n3 check against the lowercased
            // query; otherwise it is kept only if the lowercased value passes that check or the
            // query passes the O3 check, and it is dropped when all three fail.
            if (!StringsKt.n3(lowerCase, lowerCase2, false, 2, null)) {
                String lowerCase3 = field.getValueText().toLowerCase();
                Intrinsics.o(lowerCase3, "this as java.lang.String).toLowerCase()");
                String lowerCase4 = query.toLowerCase();
                Intrinsics.o(lowerCase4, "this as java.lang.String).toLowerCase()");
                if (!StringsKt.n3(lowerCase3, lowerCase4, false, 2, null) && !StringsKt.O3(query)) {
                    obj = null;
                }
            }
            if (obj != null) {
                arrayList.add(obj);
            }
        }
        setFilteredItems(arrayList);
    }

    @NotNull
    public final String getQuery() {
        return this.query;
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int i) {
        Intrinsics.p(holder, "holder");
        RCField field = this.filteredItems.get(i);
        holder.getKeyView().setText(field.getKeyText());
        holder.getValueView().setText(field.getValueText());
        // Shading alternates by position in the filtered list, so a row's color can change
        // whenever filtering shifts it.
        holder.itemView.setBackgroundColor(i % 2 == 0 ? -1 : -3355444);
    }

    @Override
    @NotNull
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int i) {
        Intrinsics.p(parent, "parent");
        ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        Intrinsics.o(binding, "inflate(\n               …      false\n            )");
        return new ViewHolder(binding, this.onItemClick);
    }
}
