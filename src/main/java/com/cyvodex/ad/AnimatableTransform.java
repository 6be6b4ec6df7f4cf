/*
 * Holds up to nine optional animated transform properties (anchor point, position, scale,
 * rotation, skew, opacity, start opacity, end opacity and end rotation). Each is fixed at
 * construction and exposed both as a public final field and through a getter. The object draws
 * nothing itself: toContent yields no content, and createAnimation turns these values into a
 * TransformAnimation built from this instance.
 */
package com.cyvodex.ad;

import android.graphics.PointF;

public class AnimatableTransform implements ContentProvider, Animatable {

    @Nullable3
    public final AnchorPointValue anchorPoint;

    @Nullable3
    public final FloatValue endOpacity;

    @Nullable3
    public final FloatValue endRotation;

    @Nullable3
    public final FloatValue opacity;

    @Nullable3
    public final AnimatableValue<PointF, PointF> position;

    @Nullable3
    public final FloatValue rotation;

    @Nullable3
    public final ScaleValue scale;

    @Nullable3
    public final SkewValue skew;

    @Nullable3
    public final FloatValue startOpacity;

    /**
     * Every property is null here, so all getters return null and code reading them has to handle
     * absent values.
     */
    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransform(@Nullable3 AnchorPointValue anchorPoint, @Nullable3 AnimatableValue<PointF, PointF> position, @Nullable3 ScaleValue scale, @Nullable3 FloatValue rotation, @Nullable3 SkewValue skew, @Nullable3 FloatValue startOpacity, @Nullable3 FloatValue opacity, @Nullable3 FloatValue endRotation, @Nullable3 FloatValue endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.skew = skew;
        this.startOpacity = startOpacity;
        this.opacity = opacity;
        this.endRotation = endRotation;
        this.endOpacity = endOpacity;
    }

    @Override
    @Nullable3
    public Content toContent(AnimationRenderer renderer, AnimationLayer layer) {
        // Always null: a transform contributes no content of its own to the renderer or layer.
        return null;
    }

    public TransformAnimation createAnimation() {
        // Each call builds a new TransformAnimation over this same instance.
        return new TransformAnimation(this);
    }

    @Nullable3
    public AnchorPointValue getAnchorPoint() {
        return this.anchorPoint;
    }

    @Nullable3
    public FloatValue getOpacity() {
        return this.opacity;
    }

    @Nullable3
    public SkewValue getSkew() {
        return this.skew;
    }

    @Nullable3
    public AnimatableValue<PointF, PointF> getPosition() {
        return this.position;
    }

    @Nullable3
    public FloatValue getRotation() {
        return this.rotation;
    }

    @Nullable3
    public ScaleValue getScale() {
        return this.scale;
    }

    @Nullable3
    public FloatValue getEndRotation() {
        return this.endRotation;
    }

    @Nullable3
    public FloatValue getEndOpacity() {
        return this.endOpacity;
    }

    @Nullable3
    public FloatValue getStartOpacity() {
        return this.startOpacity;
    }
}
