/*
 * Draws a rounded-rectangle outline with a triangular caret on one chosen side, around a centered
 * TextView that fills the layout. The constructor runs initPaint, which loads sizes and colors
 * from resources, builds the stroke paint and the text view, adds the view, and applies padding
 * for the default LEFT side. onDraw shrinks the padded bounds by caretSize on the caret side so
 * the caret stays inside the view. It then has drawBubblePath trace the outline clockwise from the
 * top-left corner. setCaretPosition changes the side and the text padding together but does not
 * request a redraw.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.common.R;

/**
 * Class which is supposed to display text in a bubble style container.
 */

@Deprecated
public class CaretLayout extends FrameLayout {

    /**
     * The side the caret points out of. It also picks which edge of the text view gets
     * caretPadding.
     */
    public enum CaretSide {LEFT, TOP, RIGHT, BOTTOM}

    public Paint borderPaint;
    /**
     * How far the caret tip reaches past the box edge, in pixels. onDraw reserves exactly this
     * much space on the caret side.
     */
    public float caretSize;
    public float cornerRadius;
    /**
     * Used as the full width of the caret's base. The base runs from center minus half of this
     * value to center plus half of it, so with a width of 100 and a value of 20 the base spans 40
     * to 60.
     */
    public float caretHalfWidth;
    public CaretSide caretSide = CaretSide.LEFT;

    public TextView textView;
    public int textPadding;
    /**
     * Extra text inset on the caret side. It is read from the same dimension resource as
     * caretSize, so the text is pushed in by the caret's depth.
     */
    public int caretPadding;

    @Deprecated
    public CaretLayout(Context context) {
        super(context);
        initPaint(context);
    }

    /**
     * Each addArc starts a new contour at its arc's start point, and the lineTo before it ends at
     * that point, so the stroke looks continuous. Each caret is inserted on the edge it belongs
     * to, in clockwise order.
     */
    public final void drawBubblePath(Canvas canvas, float x1, float y1, float x2, float y2) {

        Path path = new Path();

        // Top-left corner: sweeps from 180° to 270°, ending at (x1 + cornerRadius, y1), where the
        // top edge begins.
        path.addArc(new RectF(x1, y1, x1 + 2 * cornerRadius, y1 + 2 * cornerRadius), -180, 90);

        if (caretSide == CaretSide.TOP) {
            float width = x2 - x1;
            // Example with x1 = 0, x2 = 100, caretHalfWidth = 20 and caretSize = 10: the points
            // are (40, y1), (50, y1 - 10), (60, y1).
            path.lineTo(x1 + (width - caretHalfWidth) / 2, y1);
            path.lineTo(x1 + width / 2, y1 - caretSize);
            path.lineTo(x1 + (width + caretHalfWidth) / 2, y1);
        }

        path.lineTo(x2 - cornerRadius, y1);

        // Top-right corner: sweeps from -90° to 0°, ending at (x2, y1 + cornerRadius).
        path.addArc(new RectF(x2 - 2 * cornerRadius, y1, x2, y1 + 2 * cornerRadius), -90, 90);


        if (caretSide == CaretSide.RIGHT) {
            float height = y2 - y1;
            path.lineTo(x2, y1 + (height - caretHalfWidth) / 2);
            path.lineTo(x2 + caretSize, y1 + height / 2);
            path.lineTo(x2, y1 + (height + caretHalfWidth) / 2);
        }

        path.lineTo(x2, y2 - cornerRadius);

        // Bottom-right corner: sweeps from 0° to 90°, ending at (x2 - cornerRadius, y2).
        path.addArc(new RectF(x2 - 2 * cornerRadius, y2 - 2 * cornerRadius, x2, y2), 0, 90);

        if (caretSide == CaretSide.BOTTOM) {
            float width = x2 - x1;
            // The path runs right to left along the bottom, so the caret points go from center
            // plus half to center minus half.
            path.lineTo(x1 + ((width + caretHalfWidth) / 2), y2);
            path.lineTo(x1 + width / 2, y2 + caretSize);
            path.lineTo(x1 + (width - caretHalfWidth) / 2, y2);
        }

        path.lineTo(x1 + cornerRadius, y2);

        // Bottom-left corner: sweeps from 90° to 180°, ending at (x1, y2 - cornerRadius).
        path.addArc(new RectF(x1, y2 - 2 * cornerRadius, x1 + 2 * cornerRadius, y2), 90, 90);

        if (caretSide == CaretSide.LEFT) {
            float height = y2 - y1;
            // The path runs upward on the left edge, so the caret goes from the lower base point
            // to the tip at x1 - caretSize and then to the upper base point.
            path.lineTo(x1, y1 + ((height + caretHalfWidth) / 2));
            path.lineTo(x1 - caretSize, y1 + height / 2);
            path.lineTo(x1, ((height - caretHalfWidth) / 2) + y1);
        }

        // Ends at the start of the top-left arc. The path is never closed, which only changes how
        // it is stroked.
        path.lineTo(x1, y1 + cornerRadius);
        canvas.drawPath(path, borderPaint);
    }

    public final void initPaint(Context context) {
        // A FrameLayout skips onDraw by default. Without this call the bubble outline would never
        // be drawn.
        setWillNotDraw(false);

        caretSize = getResources().getDimension(R.dimen.D0);
        caretHalfWidth = getResources().getDimension(R.dimen.E0);
        cornerRadius = getResources().getDimension(R.dimen.B0);

        this.borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.Z));
        borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.C0));
        borderPaint.setStyle(Paint.Style.STROKE);

        // Must come before setCaretPosition, because applyTextPadding uses textView, textPadding
        // and caretPadding, all of which initTextView sets.
        initTextView(context);
        addView(textView);

        setCaretPosition(caretSide);
    }

    public final void initTextView(Context context) {
        textView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        // The dimension is already in pixels, so the size is set in raw pixel units to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.G0));
        textView.setTextColor(getResources().getColor(R.color.a0));

        this.textPadding = getResources().getDimensionPixelSize(R.dimen.F0);
        this.caretPadding = getResources().getDimensionPixelSize(R.dimen.D0);
    }


    public final void applyTextPadding(int left, int top, int right, int bottom) {
        // Replaces all four paddings. Switching sides therefore removes caretPadding from the
        // previous side, and every side always keeps textPadding.
        textView.setPadding(left + textPadding, top + textPadding, right + textPadding, bottom + textPadding);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outline is placed inside the view's own padding.
        int x1 = getPaddingLeft(), y1 = getPaddingTop(), x2 = getWidth() - getPaddingRight(), y2 = getHeight() - getPaddingBottom();

        // The compound assignments narrow to int, so any fraction of caretSize is dropped.
        // Example: width 200, no padding, RIGHT side, caretSize 10 gives x2 = 190, and the caret
        // tip lands at 200.
        switch (caretSide) {
            case LEFT: {
                x1 += caretSize;
                break;
            }
            case TOP: {
                y1 += caretSize;
                break;
            }
            case RIGHT: {
                x2 -= caretSize;
                break;
            }
            case BOTTOM: {
                y2 -= caretSize;
                break;
            }
        }

        drawBubblePath(canvas, x1, y1, x2, y2);
    }


    @Deprecated
    public void setCaretPosition(CaretSide position) {
        caretSide = position;
        switch (caretSide) {
            case LEFT: {
                applyTextPadding(caretPadding, 0, 0, 0);
                break;
            }
            case TOP: {
                applyTextPadding(0, caretPadding, 0, 0);
                break;
            }
            case RIGHT: {
                applyTextPadding(0, 0, caretPadding, 0);
                break;
            }
            case BOTTOM: {
                applyTextPadding(0, 0, 0, caretPadding);
                break;
            }
        }
    }

    @Deprecated
    public void setText(String text) {
        textView.setText(text);
    }
}
