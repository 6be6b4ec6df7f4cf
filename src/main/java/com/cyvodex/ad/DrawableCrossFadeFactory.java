package com.cyvodex.ad;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

import android.graphics.drawable.Drawable;

/**
 * A factory class that produces a {@link CrossFadeTransition}
 * for Drawables loaded from anywhere but the memory cache.
 */
public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
    public final int duration;
    public final boolean crossFadeEnabled;
    /**
     * Created lazily on the first build for a non-memory-cache source, then shared by every later
     * build.
     */
    public DrawableCrossFadeTransition transition;

    /**
     * A Builder that can be used to construct {@link DrawableCrossFadeFactory} instances.
     */
    public static class Builder {
        public static final int DEFAULT_DURATION_MS = 300;

        public final int duration;
        /**
         * Stays false until setCrossFadeEnabled is called.
         */
        public boolean crossFadeEnabled;

        /**
         * Default constructor sets the duration of the animation to
         * {@value #DEFAULT_DURATION_MS}.
         */
        public Builder() {
            this(DEFAULT_DURATION_MS /* durationMillis */);
        }

        /**
         * Constructor that explicitly sets the duration of animations.
         *
         * @param duration The duration of the cross fade animation in milliseconds.
         */
        public Builder(int duration) {
            // No range check is made. The value reaches CrossFadeTransition as given.
            this.duration = duration;
        }

        /**
         * Sets whether cross fading is enabled.
         */
        public Builder setCrossFadeEnabled(boolean crossFadeEnabled) {
            this.crossFadeEnabled = crossFadeEnabled;
            return this;
        }

        /**
         * Generates a {@link DrawableCrossFadeFactory} from the
         * arguments given to the Builder.
         */
        public DrawableCrossFadeFactory build() {
            // Each build makes an independent factory with its own cached transition.
            return new DrawableCrossFadeFactory(duration, crossFadeEnabled);
        }
    }

    public DrawableCrossFadeFactory(int duration, boolean isCrossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = isCrossFadeEnabled;
    }

    /**
     * Returns no transition for loads from the memory cache, and otherwise
     * always the same {@link CrossFadeTransition} instance.
     */
    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        // isFirstResource is not consulted, so first and later loads behave the same.
        return dataSource == DataSource.MEMORY_CACHE ? NoTransition.get() : getTransition();
    }

    public final Transition<Drawable> getTransition() {
        // Duration and flag are final, so the one cached transition stays valid for the factory's
        // lifetime.
        if (transition == null) {
            transition = new DrawableCrossFadeTransition(duration, crossFadeEnabled);
        }
        return transition;
    }
}
