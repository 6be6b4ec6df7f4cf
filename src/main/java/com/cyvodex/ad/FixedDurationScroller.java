/*
 * Subclass of the Android Scroller that can replace the duration of every scroll it starts. When
 * useFixedDuration is off, the four-argument startScroll uses 250 ms and the five-argument form
 * keeps the caller's duration. When it is on, both forms use fixedDuration instead. The
 * constructors only store fixedDuration, so fixed mode stays off until setUseFixedDuration(true)
 * is called.
 */
package com.cyvodex.ad;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that can use a fixed duration for its scrolls.
 */
public final class FixedDurationScroller extends Scroller {

    /**
     * The four-argument startScroll uses this whenever fixed mode is off, instead of the
     * platform's own default duration.
     */
    public static final int DEFAULT_DURATION_MS = 250;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public int fixedDuration;
    /**
     * Starts false; while it is false, a fixedDuration set through a constructor or setter has no
     * effect on any scroll.
     */
    public boolean useFixedDuration;

    public FixedDurationScroller(@Nullable Context context, int fixedDuration) {
        super(context);
        this.fixedDuration = fixedDuration;
    }

    public FixedDurationScroller(
            @Nullable Context context,
            @Nullable Interpolator interpolator,
            int fixedDuration
    ) {
        super(context, interpolator);
        this.fixedDuration = fixedDuration;
    }

    public FixedDurationScroller(
            @Nullable Context context,
            @Nullable Interpolator interpolator,
            boolean flywheel,
            int fixedDuration
    ) {
        super(context, interpolator, flywheel);
        this.fixedDuration = fixedDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Example: with useFixedDuration false and fixedDuration 600, a scroll lasts 250 ms; after
        // setUseFixedDuration(true) it lasts 600 ms.
        super.startScroll(
                startX,
                startY,
                dx,
                dy,
                (useFixedDuration) ? fixedDuration : DEFAULT_DURATION_MS
        );
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A fixed duration, when on, overrides even an explicit duration passed by the caller.
        super.startScroll(
                startX,
                startY,
                dx,
                dy,
                (useFixedDuration) ? fixedDuration : duration
        );
    }

    public final int getFixedDuration() {
        return fixedDuration;
    }

    public final void setFixedDuration(int value) {
        fixedDuration = value;
    }

    public final void setUseFixedDuration(boolean value) {
        useFixedDuration = value;
    }

    public final boolean isUseFixedDuration() {
        return useFixedDuration;
    }

    /**
     * Has no members besides its constructors, and the public constructor only delegates to the
     * private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
