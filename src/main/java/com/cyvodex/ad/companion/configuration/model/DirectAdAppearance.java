/*
 * Read-only contract of eleven non-null String getters, each named as a color for part of a direct
 * ad's UI: icon, buttons, pressed state, background, border, text and progress bar.
 * Implementations supply the values and callers only read them.
 */
package com.cyvodex.ad.companion.configuration.model;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

@Keep
public interface DirectAdAppearance {
    @NonNull
    String getAdIconColor();

    @NonNull
    String getAtlCtaButtonBackgroundColor();

    @NonNull
    String getAtlCtaButtonBackgroundColorPressed();

    @NonNull
    String getBackgroundColor();

    @NonNull
    String getBorderColor();

    @NonNull
    String getLpCtaButtonBackgroundColor();

    @NonNull
    String getPrimaryTextColor();

    @NonNull
    String getProgressBarIndicatorColor();

    @NonNull
    String getProgressBarTrackColor();

    @NonNull
    String getSecondaryButtonBackgroundColor();

    @NonNull
    String getSecondaryTextColor();
}
