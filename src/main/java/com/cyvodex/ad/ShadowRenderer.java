/*
 * Paints soft shadows for rounded-rectangle shapes by building gradient shaders from three shades
 * of one color with fixed alpha levels. drawCornerShadow fills a circular arc with a radial
 * gradient, drawEdgeShadow fills a rectangle with a vertical linear gradient, and
 * drawCornerShadowPath draws a corner shadow and then fills a path with the solid shadow paint.
 * The draw methods change the caller's RectF in place, and they share the cornerPath object and
 * the static color and stop arrays, which are filled again before each shader is built.
 */
package com.cyvodex.ad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

/**
 * Renderer class for shadows.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShadowRenderer {

    /**
     * Reused by both corner methods; each one rewinds it before drawing a new path.
     */
    public final Path cornerPath = new Path();

    public final Paint cornerClipPaint = new Paint();

    @NonNull
    public final Paint shadowPaint = new Paint();

    @NonNull
    public final Paint radialPaint;

    @NonNull
    public final Paint linearPaint;

    /**
     * The three shades come from setShadowColor: the same color with alpha 0, 0x14 and 0x44.
     */
    public int startColor;
    public int midColor;
    public int endColor;

    public ShadowRenderer() {
        this(Color.BLACK);
    }

    public ShadowRenderer(int shadowColor) {
        setShadowColor(shadowColor);

        cornerClipPaint.setColor(Color.TRANSPARENT);

        // linearPaint copies this paint, so both paints get dithering and FILL style.
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);

        linearPaint = new Paint(radialPaint);
    }

    /**
     * Draws a shadow for one of the rounded corners of the background.
     *
     * @param bounds          The rectangle that the shadow will be drawn into.
     * @param startAngle      The starting angle when drawing the shadow arc.
     * @param angleDifference The difference in angle where the shadow should end rendering.
     */
    public void drawCornerShadow(
            @NonNull Canvas canvas,
            @Nullable Matrix matrix,
            @NonNull RectF bounds,
            int elevation,
            float startAngle,
            float angleDifference) {

        // A negative sweep chooses the branch that neither clips the corner wedge nor enlarges
        // bounds, and it reverses the gradient so the shadow grows darker toward the outside.
        boolean interceptCorner = angleDifference < 0;
        Path arcPath = cornerPath;

        if (interceptCorner) {
            radialColors[0] = 0;
            radialColors[1] = startColor;
            radialColors[2] = midColor;
            radialColors[3] = endColor;
        } else {
            // The wedge runs from the center of bounds along the arc and back; later it is clipped
            // away so that the shadow does not cover the corner itself.
            arcPath.rewind();
            arcPath.moveTo(bounds.centerX(), bounds.centerY());
            arcPath.arcTo(bounds, startAngle, angleDifference);
            arcPath.close();

            // A negative inset enlarges bounds by elevation on every side, and this changes the
            // caller's RectF.
            float shadowOffset = -elevation;
            bounds.inset(shadowOffset, shadowOffset);

            // Going outward from the center the colors are transparent, then endColor (the
            // darkest), then midColor, then startColor, so the shadow fades away from the corner.
            radialColors[0] = 0;
            radialColors[1] = endColor;
            radialColors[2] = midColor;
            radialColors[3] = startColor;
        }

        float radius = bounds.width() / 2f;
        // A zero or negative radius returns before elevation is divided by it and before an empty
        // gradient is built.
        if (radius <= 0) {
            return;
        }
        // For example, a width of 20 and an elevation of 4 give a radius of 10, an inner stop of 1
        // - 4/10 = 0.6 and a middle stop of 0.6 + 0.4/2 = 0.8, so the shade changes only in the
        // outer band that is elevation wide.
        float innerRadiusRatio = 1f - ((float) elevation / radius);
        radialStops[1] = innerRadiusRatio;
        radialStops[2] = innerRadiusRatio + ((1f - innerRadiusRatio) / 2f);

        RadialGradient shader =
                new RadialGradient(
                        bounds.centerX(),
                        bounds.centerY(),
                        radius,
                        radialColors,
                        radialStops,
                        Shader.TileMode.CLAMP);

        radialPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        // Stretch the radial gradient shader into a round rectangle.
        float heightToWidthRatio = bounds.height() / bounds.width();
        canvas.scale(1f, heightToWidthRatio);

        if (!interceptCorner) {
            // DIFFERENCE removes the wedge from the drawable area, so the drawArc below paints
            // only outside it.
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, cornerClipPaint);
        }

        canvas.drawArc(bounds, startAngle, angleDifference, true, radialPaint);
        canvas.restore();
    }

    /**
     * Draws a shadow for one of the edges of the background.
     */
    public void drawEdgeShadow(
            @NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF bounds, int elevation) {
        // Together with the offset below, this moves the top edge up by elevation and keeps the
        // bottom edge; for example top 10 and bottom 20 with elevation 4 become top 6 and bottom
        // 20.
        bounds.bottom += elevation;

        bounds.offset(0, -elevation);

        // The gradient runs from the top of bounds to its bottom: alpha 0 at the top, midColor
        // halfway and endColor at the bottom.
        linearColors[0] = startColor;
        linearColors[1] = midColor;
        linearColors[2] = endColor;

        LinearGradient shader =
                new LinearGradient(
                        bounds.left,
                        bounds.top,
                        bounds.left,
                        bounds.bottom,
                        linearColors,
                        linearStops,
                        Shader.TileMode.CLAMP);

        linearPaint.setShader(shader);
        canvas.save();
        canvas.concat(matrix);

        canvas.drawRect(bounds, linearPaint);
        canvas.restore();
    }

    /**
     * Draws a corner shadow and then fills the corner path, starting at the given point, with the shadow paint.
     */
    public void drawCornerShadowPath(
            @NonNull Canvas canvas,
            @Nullable Matrix matrix,
            @NonNull RectF bounds,
            int elevation,
            float startAngle,
            float angleDifference,
            @NonNull float[] radii) {
        // A positive sweep is turned into the same arc traced backward; for example, a start of
        // 180 with a sweep of 90 becomes a start of 270 with a sweep of -90. The negative sweep
        // makes drawCornerShadow take its branch without clipping.
        if (angleDifference > 0) {
            startAngle = startAngle + angleDifference;
            angleDifference = -angleDifference;
        }
        drawCornerShadow(canvas, matrix, bounds, elevation, startAngle, angleDifference);

        Path arcPath = cornerPath;
        arcPath.rewind();
        // radii must hold at least two values; they give the starting point of the closed path
        // that is filled with the shadow paint.
        arcPath.moveTo(radii[0], radii[1]);
        arcPath.arcTo(bounds, startAngle, angleDifference);
        arcPath.close();

        canvas.save();
        canvas.concat(matrix);
        // Stretch the radial gradient shader into a round rectangle.
        float heightToWidthRatio = bounds.height() / bounds.width();
        canvas.scale(1f, heightToWidthRatio);

        canvas.drawPath(arcPath, cornerClipPaint);
        // shadowPaint holds endColor, so the filled corner has the darkest shade of the shadow.
        canvas.drawPath(arcPath, shadowPaint);
        canvas.restore();
    }

    @NonNull
    public Paint getShadowPaint() {
        return shadowPaint;
    }

    /**
     * Sets the color of the shadow.
     */
    public void setShadowColor(int shadowColor) {
        // Only the alpha is replaced, so the color's own alpha is discarded: endColor gets 0x44
        // (68), midColor 0x14 (20) and startColor 0, which is fully transparent.
        endColor = ColorUtils.setAlphaComponent(shadowColor, END_SHIFT);
        midColor = ColorUtils.setAlphaComponent(shadowColor, MID_SHIFT);
        startColor = ColorUtils.setAlphaComponent(shadowColor, START_SHIFT);

        shadowPaint.setColor(endColor);
    }

    public static final int START_SHIFT = 0x00;
    public static final int MID_SHIFT = 0x14;
    public static final int END_SHIFT = 0x44;

    /**
     * These arrays are static, so every ShadowRenderer instance writes into the same ones;
     * radialStops entries 1 and 2 are also overwritten by each corner draw.
     */
    public static final int[] linearColors = new int[3];
    public static final float[] linearStops = new float[]{0f, .5f, 1f};
    public static final int[] radialColors = new int[4];
    public static final float[] radialStops = new float[]{0f, 0f, .5f, 1f};
}
