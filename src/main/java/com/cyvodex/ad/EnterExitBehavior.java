/*
 * Behavior that pairs a fresh BehaviorDelegate with a config that has growing disabled and a start
 * scale of SCALE_FACTOR, and reports fixed material attributes as its enter and exit animations.
 */
package com.cyvodex.ad;

import com.google.android.material.R;

public final class EnterExitBehavior extends BehaviorBase<BehaviorDelegate> {
    public static final float SCALE_FACTOR = 0.92f;
    @AttrResource
    public static final int enterAnimAttr = R.attr.Ed;
    @AttrResource
    public static final int exitAnimAttr = R.attr.Vd;

    public static BehaviorDelegate createEnterBehavior() {
        return new BehaviorDelegate();
    }

    /**
     * The builder itself is returned as the config, so the two setters below are its only changes
     * from builder defaults.
     */
    private static BehaviorConfig createDefaultConfig() {
        BehaviorConfigBuilder b = new BehaviorConfigBuilder();
        b.setGrowing(false);
        b.setStartScale(SCALE_FACTOR);
        return b;
    }

    public EnterExitBehavior() {
        super(createEnterBehavior(), createDefaultConfig());
    }

    @Override
    @AttrResource
    public int getEnterAnimation(boolean shownOnStart) {
        return enterAnimAttr;
    }

    @Override
    @AttrResource
    public int getExitAnimation(boolean dismissOnEnd) {
        return exitAnimAttr;
    }
}
