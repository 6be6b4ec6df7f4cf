package com.cyvodex.ad.companion.display.feed.recycler.viewpager2;

import android.view.View;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

/**
 * Handler for the advert page on which the user is blocked.
 */
@Keep
public interface AdvertPageBlockUserHandler {
    /**
     * Invoked when the user gets blocked on the advert page.
     * @param position of the advert page
     */
    void onAdvertPageUserBlocked(int position);
    /**
     * Invoked when the user gets unblocked on the advert page.
     * @param position of the advert page
     */
    void onAdvertPageUserUnblocked(int position);
    /**
     * Invoked when the progress on the advert page changes.
     * Can be used to update user with information when waiting for ad.
     * @param position for which progress update
     * @param progress current progress
     */
    void onProgressChanged(int position, int progress);
    /**
     * @param position Create view that may be displayed above the advert
     */
    @NonNull
    View createViewAboveAdvert(int position);

    /**
     * Empty default bodies for the three callbacks, usable as no-op behaviour.
     * createViewAboveAdvert has no default and must always return a view.
     */
    final class DefaultImpls {
        public static void onAdvertPageUserBlocked(@NonNull AdvertPageBlockUserHandler _this, int position) {}

        public static void onAdvertPageUserUnblocked(@NonNull AdvertPageBlockUserHandler _this, int position) {}

        public static void onProgressChanged(@NonNull AdvertPageBlockUserHandler _this, int position, int progress) {}
    }
}
