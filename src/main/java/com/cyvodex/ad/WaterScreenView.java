package com.cyvodex.ad;

import androidx.viewbinding.ViewBinding;

import com.cyvodex.waterdrinking.ui.custom.widget.TimerTextButton;

/**
 * Methods a screen implements so callers can switch what it displays.
 */
public interface WaterScreenView {

    ViewBinding getViewBinding();

    void setupHistorySheet();

    void openMenu();

    void showAlertSettings();

    void bindTimer(final @androidx.annotation.NonNull TimerTextButton timer);

    void refresh();

    void openStatistics();

    void scrollHistoryToTop();

    void collapseHistory();
}
