/*
 * Holds four mutable confetti settings with Kotlin data-class style members: positional
 * components, copy, equals, hashCode and toString. The mask-taking constructor and copy$default
 * use one bit per field (1 fadeOut, 2 timeToLive, 4 rotate, 8 accelerate). In the constructor a
 * set bit picks the built-in default, while in copy$default it keeps the current instance's value.
 */
package com.cyvodex.ad;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfettiConfig {
    public boolean accelerate;
    public boolean fadeOut;
    public long timeToLive;
    public boolean rotate;

    public final boolean getAccelerate() {
        boolean value = this.accelerate;
        return value;
    }

    public final boolean getFadeOut() {
        boolean value = this.fadeOut;
        return value;
    }

    public final long getTimeToLive() {
        long value = this.timeToLive;
        return value;
    }

    public final boolean getRotate() {
        boolean value = this.rotate;
        return value;
    }

    public ConfettiConfig(boolean fadeOut, long timeToLive, boolean rotate, boolean accelerate) {
        this.fadeOut = fadeOut;
        this.timeToLive = timeToLive;
        this.rotate = rotate;
        this.accelerate = accelerate;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ConfettiConfig(boolean fadeOut, long timeToLive, boolean rotate, boolean accelerate, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 with timeToLive 500 yields timeToLive 2000 while the other three
        // arguments pass through unchanged; the marker argument is ignored.
        this((mask & 1) != 0 ? false : fadeOut,
                (mask & 2) != 0 ? 2000L : timeToLive,
                (mask & 4) != 0 ? true : rotate,
                (mask & 8) != 0 ? true : accelerate);
    }

    public ConfettiConfig() {
        // Mask 15 sets all four bits, so the placeholder arguments are ignored and the result is
        // fadeOut false, timeToLive 2000, rotate true, accelerate true.
        this(false, 0L, false, false, 15, null);
    }

    /**
     * Components follow constructor order (fadeOut, timeToLive, rotate, accelerate), not the order
     * in which the fields are declared.
     */
    public final boolean component1() {
        boolean value = this.fadeOut;
        return value;
    }

    public final long component2() {
        long value = this.timeToLive;
        return value;
    }

    public final boolean component3() {
        boolean value = this.rotate;
        return value;
    }

    public final boolean component4() {
        boolean value = this.accelerate;
        return value;
    }

    @NotNull
    public final ConfettiConfig copy(boolean fadeOut, long timeToLive, boolean rotate, boolean accelerate) {
        return new ConfettiConfig(fadeOut, timeToLive, rotate, accelerate);
    }

    /**
     * Example: mask 14 keeps timeToLive, rotate and accelerate from confettiConfig and takes only
     * the fadeOut argument; mask 0 uses every argument as given. The last parameter is ignored.
     */
    public static ConfettiConfig copy$default(ConfettiConfig confettiConfig, boolean fadeOut, long timeToLive, boolean rotate, boolean accelerate, int mask, Object marker) {
        if ((mask & 1) != 0) {
            fadeOut = confettiConfig.fadeOut;
        }
        if ((mask & 2) != 0) {
            timeToLive = confettiConfig.timeToLive;
        }
        if ((mask & 4) != 0) {
            rotate = confettiConfig.rotate;
        }
        if ((mask & 8) != 0) {
            accelerate = confettiConfig.accelerate;
        }
        return confettiConfig.copy(fadeOut, timeToLive, rotate, accelerate);
    }

    @Override
    @NotNull
    public String toString() {
        return "ConfettiConfig(fadeOut=" + this.fadeOut + ", timeToLive=" + this.timeToLive + ", rotate=" + this.rotate + ", accelerate=" + this.accelerate + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields in constructor order with the multiplier 31, with booleans counted
        // as 1 or 0. For instance, fadeOut true, timeToLive 0, and rotate and accelerate false
        // give ((1*31+0)*31+0)*31+0 = 29791.
        boolean flag = this.fadeOut;
        int result = flag ? 1 : 0;
        result = result * 31 + Long.hashCode(this.timeToLive);
        result = result * 31;
        flag = this.rotate;
        int flagHash = flag ? 1 : 0;
        result = result + flagHash;
        result = result * 31;
        flag = this.accelerate;
        flagHash = flag ? 1 : 0;
        return result + flagHash;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // Compares the same four fields that hashCode uses, so equal instances hash alike.
        if (this == object) {
            return true;
        }
        if (!(object instanceof ConfettiConfig)) {
            return false;
        }
        ConfettiConfig confettiConfig = (ConfettiConfig)object;
        if (this.fadeOut != confettiConfig.fadeOut) {
            return false;
        }
        if (this.timeToLive != confettiConfig.timeToLive) {
            return false;
        }
        if (this.rotate != confettiConfig.rotate) {
            return false;
        }
        return this.accelerate == confettiConfig.accelerate;
    }

    /**
     * The setters mutate in place, so if a field changes after the instance is placed in a
     * hash-based collection, its hashCode changes too.
     */
    public final void setAccelerate(boolean accelerate) {
        this.accelerate = accelerate;
    }

    public final void setFadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
    }

    public final void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public final void setTimeToLive(long timeToLive) {
        this.timeToLive = timeToLive;
    }
}
