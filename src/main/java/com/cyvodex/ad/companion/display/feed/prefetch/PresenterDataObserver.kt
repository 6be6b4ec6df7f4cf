/*
 * Keeps the presenter in step with adapter data: a full change, an insertion or a removal each
 * calls notifyContentChanged after the base handler, whatever the range.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the presenter whenever the adapter content changes.
 */
class PresenterDataObserver(private val presenter: PrefetchDisplayAdPresenter) : RecyclerView.AdapterDataObserver() {
    /**
     * Item-range changes and moves are not overridden, so they never reach the presenter.
     */
    override fun onChanged() {
        super.onChanged()
        presenter.notifyContentChanged()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        presenter.notifyContentChanged()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        presenter.notifyContentChanged()
    }
}
