/*
 * Interface for supplying native ad views: createNativeAdViewBundle builds the view bundle for a
 * Context, and the other three methods have fallback bodies in DefaultImpls.
 */
package com.cyvodex.ad.companion.display.nativead;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

@Keep
public interface NativeAdFactory {

    /**
     * Fallback bodies for implementors: no clickable view ids (null), media turned off, and a
     * loadPicture that only null-checks its arguments and loads nothing.
     */
    public static final class DefaultImpls {
        @Nullable
        public static Integer[] getNativeAdClickableViewId(@NonNull NativeAdFactory nativeAdFactory) {
            return null;
        }

        public static boolean useMedia(@NonNull NativeAdFactory nativeAdFactory) {
            return false;
        }

        public static void loadPicture(@NonNull NativeAdFactory nativeAdFactory, @NonNull View view, @NonNull String url) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(url, "url");
        }
    }

    @NonNull
    NativeAdViewBundle createNativeAdViewBundle(@NonNull Context context);

    @Nullable
    Integer[] getNativeAdClickableViewId();

    void loadPicture(@NonNull View view, @NonNull String url);

    boolean useMedia();
}
