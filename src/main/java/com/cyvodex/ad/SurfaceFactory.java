/*
 * Creates SurfaceViews for a given width and height, and EMPTY_FACTORY ignores the size and always
 * returns null.
 */
package com.cyvodex.ad;

import android.view.SurfaceView;

@Stable
public interface SurfaceFactory {
    public static final SurfaceFactory EMPTY_FACTORY = (width, height) -> createEmptySurface(width, height);

    @Nullable3
    SurfaceView createSurface(int width, int height);

    static SurfaceView createEmptySurface(int width, int height) {
        return null;
    }
}
