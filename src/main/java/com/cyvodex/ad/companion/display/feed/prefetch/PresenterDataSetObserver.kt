/*
 * Forwards each pager data-set change to the prefetch presenter's notifyContentChanged.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import android.database.DataSetObserver

class PresenterDataSetObserver(
        private val  presenter: PrefetchDisplayAdPresenter) : DataSetObserver() {

    override fun onChanged() {
        super.onChanged()
        presenter.notifyContentChanged()
    }
}
