package com.cyvodex.ad.companion.base;

import androidx.annotation.Keep;

import androidx.annotation.Nullable;

/**
 * Callback interface for handling intercepted URLs.
 */
@Keep
public interface InterceptedUrlCallback {

    /**
     * Called when a URL is intercepted.
     *
     * @param url The URL that was intercepted.
     * @return Whether the callback handled the URL.
     */
    boolean onUrlIntercepted(@Nullable String url);
}
