/*
 * Relays each adapter data set change to the presenter, so its prefetch cache can react to the new
 * content.
 */
package com.cyvodex.ad.companion.display.feed.prefetch;

import android.database.DataSetObserver;

public final class PresenterDataSetObserver extends DataSetObserver {
    public final PrefetchDisplayAdPresenter presenter;

    public PresenterDataSetObserver(PrefetchDisplayAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        this.presenter.notifyContentChanged();
    }
}
