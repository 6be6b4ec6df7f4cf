/*
 * Paint helpers: glyph checks, a per-thread reusable pair of Rects, and blend-mode setting that
 * falls back to PorterDuff below API 29. The nested classes hold the calls that need newer APIs so
 * each is reached only through these wrappers.
 */
package com.cyvodex.ad;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;

public final class PaintUtils {
    public static final String MEASURE_GLYPH = "m";
    public static final String SENTINEL_TEXT = "\uDB3F\uDFFD";
    /**
     * Holds one Rect pair per thread, filled lazily by obtainRectPair.
     */
    public static final ThreadLocal<Pair<Rect, Rect>> RECT_POOL = new ThreadLocal<>();

    @RequiresApi(23)
    public static class HasGlyphApi23 {
        private HasGlyphApi23() {
        }

        @DoNotInline
        public static boolean hasGlyph(Paint paint, String glyph) {
            return paint.hasGlyph(glyph);
        }
    }

    @RequiresApi(29)
    public static class BlendModeApi29 {
        private BlendModeApi29() {
        }

        @DoNotInline
        public static void setBlendModeValue(Paint paint, Object value) {
            paint.setBlendMode((BlendMode) value);
        }
    }

    private PaintUtils() {
    }

    public static boolean hasGlyph(@NonNull3 Paint paint, @NonNull3 String glyph) {
        // Delegates straight to the API 23 helper.
        return HasGlyphApi23.hasGlyph(paint, glyph);
    }

    /**
     * Returns the same pair on every call from a thread, emptied first, so a caller must finish
     * with it before calling again on that thread.
     */
    public static Pair<Rect, Rect> obtainRectPair() {
        ThreadLocal<Pair<Rect, Rect>> pool = RECT_POOL;
        Pair<Rect, Rect> rectTuple = pool.get();
        if (rectTuple == null) {
            rectTuple = new Pair<>(new Rect(), new Rect());
            pool.set(rectTuple);
        } else {
            rectTuple.first.setEmpty();
            rectTuple.second.setEmpty();
        }
        return rectTuple;
    }

    public static boolean applyBlendMode(@NonNull3 Paint paint, @Nullable3 BlendModeCompat blendModeCompat) {
        if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 and up a null compat mode passes null, clearing the blend mode, and the
            // result is always true.
            BlendModeApi29.setBlendModeValue(paint, blendModeCompat != null ? BlendModeUtils.Api29Impl.obtainBlendModeFromCompat(blendModeCompat) : null);
            return true;
        }
        if (blendModeCompat != null) {
            PorterDuff.Mode porterDuffMode = BlendModeUtils.obtainPorterDuffFromCompat(blendModeCompat);
            // Below 29 a mode with no PorterDuff equivalent clears the xfermode and returns false,
            // telling the caller the mode was not applied.
            paint.setXfermode(porterDuffMode != null ? new PorterDuffXfermode(porterDuffMode) : null);
            return porterDuffMode != null;
        }
        // A null mode just clears the xfermode, which counts as success.
        paint.setXfermode(null);
        return true;
    }
}
