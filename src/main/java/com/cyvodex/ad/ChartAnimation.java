/*
 * Animates a chart viewport, zooming from a start scale to a target scale while panning from a
 * start point toward a target value point as the inherited phase advances. Instances are recycled
 * through one shared static pool. obtain takes an instance, overwrites every positional and
 * collaborator field, resets the animator and sets its duration, so a pooled object carries
 * nothing over from its last use. Each update writes the zoom into the instance's own matrix and
 * refreshes the view, then converts the interpolated point to pixels and translates the viewport.
 * When the animation ends, the view is cast to BarLineChartBase, s() is called on it and a redraw
 * is posted.
 */
package com.cyvodex.ad;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

@LintSuppression("NewApi")
public class ChartAnimation extends
        ViewPortAnimation
        implements
        ValueAnimator.AnimatorListener
{

    public float targetY;

    public float targetX;

    public float startY;

    public float startX;

    /**
     * Shared by every instance in the process; obtain draws from it instead of constructing new
     * objects.
     */
    public static RecyclePool<ChartAnimation> pool;

    public Matrix matrix;

    public ChartAxis data;

    public float barWidth;

    @LintSuppression("NewApi")
    public ChartAnimation(ChartViewPort viewPortHandler,
                          View child, ChartTransformer transformer, ChartAxis data, float barWidth, float scaleX, float scaleY, float startScaleX, float startScaleY, float targetX, float targetY, float startX, float startY, long duration) {
        super(viewPortHandler, scaleX, scaleY, transformer, child, startScaleX, startScaleY, duration);
        this.targetX = targetX;
        this.targetY = targetY;
        this.startX = startX;
        this.startY = startY;
        // This object is registered as the animator's listener, so onAnimationEnd runs when the
        // animator finishes.
        animator.addListener(this);
        this.data = data;
        this.barWidth = barWidth;
    }

    static {
        pool = RecyclePool.create(8, new ChartAnimation(null, null, null, null,0,  0f, 0f, 0, 0, 0, 0, 0, 0, 0));
    }

    {
        matrix = new Matrix();
    }

    @Override
    public RecyclePool.Recyclable createInstance() {
        return new ChartAnimation(null, null, null, null, 0, 0f, 0f, 0, 0, 0, 0, 0, 0, 0);
    }

    public static ChartAnimation obtain(
            ChartViewPort viewPortHandler,
            View child,
            ChartTransformer transformer, ChartAxis data,float barWidth, float scaleX, float scaleY,
            float startScaleX, float startScaleY,  float targetX, float targetY, float startX, float startY, long duration) {

        ChartAnimation result = pool.get();
        result.viewPortHandler = viewPortHandler;
        result.scaleX = scaleX;
        result.scaleY = scaleY;
        result.transformer = transformer;
        result.view = child;
        result.startScaleX = startScaleX;
        result.startScaleY = startScaleY;
        result.data = data;
        result.barWidth = barWidth;
        result.targetX = targetX;
        result.targetY = targetY;
        result.startX = startX;
        result.startY = startY;

        result.resetAnimator();
        result.animator.setDuration(duration);
        return result;
    }

    @Override
    public void reset() {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((BarLineChartBase)this.view).s();
        this.view.postInvalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // Linear interpolation by phase, e.g. startScaleX 1, scaleX 3, phase 0.5 gives zoomX 2.
        float zoomX = this.startScaleX + (this.scaleX - this.startScaleX) * this.phase;
        float zoomY = this.startScaleY + (this.scaleY - this.startScaleY) * this.phase;

        viewPortHandler.setZoom(zoomX, zoomY, matrix);
        // The zoom is applied before getScaleX and getScaleY are read below, so the offsets use
        // this frame's scale.
        viewPortHandler.refresh(matrix, this.view, false);

        // Both spans shrink as zoom grows, e.g. barWidth 4 at scale 2 gives xDiff 2.
        float yDiff = this.data.axisRange / viewPortHandler.getScaleY();
        float xDiff = this.barWidth / viewPortHandler.getScaleX();

        float[] pts = this.pts;
        // The target is shifted left by half of xDiff and up by half of yDiff, e.g. targetX 10
        // with xDiff 2 ends at 9 when phase is 1.
        pts[0] = this.startX + ((this.targetX - xDiff/2 - this.startX) * this.phase);
        pts[1] = this.startY + ((this.targetY + yDiff/2 - this.startY) * this.phase);

        // pts is the same array as this.pts, so the pixel values written here are what translate
        // receives.
        transformer.valuesToPixels(pts);
        viewPortHandler.translate(this.pts, matrix);
        viewPortHandler.refresh(matrix, this.view, true);
    }
}
