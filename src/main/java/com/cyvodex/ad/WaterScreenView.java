/*
 * Extends BaseView with eight void callbacks for loader, content, offline, retry, dialog, stats
 * refresh and timer button updates.
 */
package com.cyvodex.ad;

import com.cyvodex.waterdrinking.ui.custom.widget.TimerTextButton;

public interface WaterScreenView extends BaseView {

    void hideLoader();

    void refreshStats();

    void setTimerButton(final @NullabilityMarker TimerTextButton button);

    void showContent();

    void showDialog();

    void showLoader();

    void showOffline();

    void showRetry();
}
