/*
 * Lists premium products with empty and loading placeholders in a RecyclerView and diffs the lists
 * through PremiumItemCallback. When only a product's selection changes, the callback emits a
 * Bundle payload, and the payload bind applies just that change instead of rebinding the whole
 * row.
 */
package com.cyvodex.ad

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.waterdrinking.R

class IntroductoryPriceAdapter(
    private val callback: ItemClickCallback
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(PremiumItemCallback()) {

    /**
     * Only product rows carry data; placeholder rows use static layouts and are not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PremiumProductViewHolder -> holder.bind(getItem(position) as PremiumProductItem)
            else -> return
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (holder) {
            is PremiumProductViewHolder -> {
                if (payloads.isNotEmpty()) {
                    // Reads only the first payload, which is expected to be the Bundle built in
                    // getChangePayload.
                    val bundle = payloads[0] as Bundle
                    for (key in bundle.keySet()) {
                        when (key) {
                            SELECTED_KEY -> {
                                val isSelected = bundle.getBoolean(SELECTED_KEY)
                                holder.applySelection(isSelected)
                            }
                        }
                    }
                } else {
                    // With no payload, the base adapter falls through to the full bind above.
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is EmptyPlaceholder -> VIEW_TYPE_HEADER
            is LoadingPlaceholder -> VIEW_TYPE_FOOTER
            is PremiumProductItem -> VIEW_TYPE_PRODUCT
            else -> VIEW_TYPE_UNKNOWN
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> StaticViewHolder(parent.inflate(R.layout.m0))
            VIEW_TYPE_FOOTER -> StaticViewHolder(parent.inflate(R.layout.n0))
            VIEW_TYPE_PRODUCT -> PremiumProductViewHolder(
                parent.inflate(R.layout.l0),
                callback
            )
            else -> throw IllegalArgumentException("developer error: No such viewType = $viewType")
        }
    }

    class PremiumItemCallback : DiffUtil.ItemCallback<AdapterItem>() {
        override fun areItemsTheSame(
            oldItem: AdapterItem,
            newItem: AdapterItem
        ): Boolean {
            // Products are matched by plan, so a selection toggle counts as a change to the same
            // item rather than a removal and insertion.
            return if (oldItem is PremiumProductItem && newItem is PremiumProductItem) {
                oldItem.plan == newItem.plan
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem) =
            oldItem == newItem

        /**
         * Returns a Bundle holding only the changed keys; for example, isSelected going from false
         * to true gives IS_SELECTED=true. If no tracked key differs, it defers to the base
         * payload, which leads to a full rebind.
         */
        override fun getChangePayload(oldItem: AdapterItem, newItem: AdapterItem): Any? {

            return if (oldItem is PremiumProductItem && newItem is PremiumProductItem) {
                val diff = Bundle()

                if (oldItem.isSelected != newItem.isSelected) {
                    diff.putBoolean(SELECTED_KEY, newItem.isSelected)
                }

                return if (diff.keySet().isEmpty()) {
                    super.getChangePayload(oldItem, newItem)
                } else {
                    diff
                }
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }

    companion object {
        const val VIEW_TYPE_UNKNOWN = -1
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_FOOTER = 1
        const val VIEW_TYPE_PRODUCT = 2
        const val SELECTED_KEY = "IS_SELECTED"
    }
}
