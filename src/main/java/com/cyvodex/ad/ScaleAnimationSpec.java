/*
 * Passes a new Rq3, built with the enabled flag and given 0.85 through both its m and l setters,
 * plus a new qT0 interpolator, to the superclass constructor. The same flag is also kept on this
 * object for isEnabled.
 */
package com.cyvodex.ad;

import android.os.Build;

/**
 * Scale animation implementation of {@link p62}.
 */
@v83(Build.VERSION_CODES.LOLLIPOP)
public final class ScaleAnimationSpec extends p62<Rq3> {
    public static final float DEFAULT_SCALE = 0.85f;
    public final boolean enabled;

    public ScaleAnimationSpec(boolean enabled) {
        super(createScaleAnimator(enabled), createInterpolator());
        this.enabled = enabled;
    }

    public static Rq3 createScaleAnimator(boolean enabled) {
        Rq3 scaleProvider = new Rq3(enabled);
        scaleProvider.m(DEFAULT_SCALE);
        scaleProvider.l(DEFAULT_SCALE);
        return scaleProvider;
    }

    public static mx4 createInterpolator() {
        return new qT0();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
