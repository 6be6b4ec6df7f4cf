/*
 * Draws its image as a circle. The drawable becomes a bitmap, which is wrapped in a clamped
 * BitmapShader and painted into an oval whose square bounds are recomputed on each size change.
 * Each image setter rebuilds the shader, and each size change rebuilds the bounds and the matrix
 * that scales and centers the bitmap. onDraw paints the image, then an optional ring, then a
 * translucent fill while a touch that began inside the circle is held. ACTION_DOWN outside the
 * circle returns false, so the view does not take that gesture.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cyvodex.waterdrinking.R;

public final class HighlightCircleImageView extends ImageView {
    /**
     * ARGB with alpha 50 and zero RGB, so it is black at about 20% opacity (50/255), i.e.
     * 0x32000000.
     */
    public static final int DEFAULT_HIGHLIGHT_COLOR = 50 << 24;

    @Fs2
    public static final Companion companion = new Companion(null);

    @Fs2
    public final Matrix matrix;
    @Fs2
    public final Paint bitmapPaint;
    @Fs2
    public final Paint strokePaint;
    @Fs2
    public final Paint highlightPaint;
    @Fs2
    public final RectF strokeBounds;
    @Fs2
    public final RectF imageBounds;
    /**
     * Null while there is no bitmap; otherwise it is built from bitmap by updateShader and given
     * to bitmapPaint.
     */
    @Wt2
    public Shader shader;
    @Wt2
    public Bitmap bitmap;
    public boolean highlightEnabled;
    /**
     * Java leaves this false until the constructor's last step, and updateShader returns early
     * while it is false. This covers any overridden setter that runs inside super(...) before the
     * paints and rects exist.
     */
    public final boolean ready;
    /**
     * Set on ACTION_DOWN inside the circle and cleared on ACTION_UP or ACTION_CANCEL;
     * drawHighlight reads it.
     */
    public boolean pressed;

    @CK1
    public HighlightCircleImageView(@Fs2 Context context) {
        // Flag bit 2 makes the four-argument constructor pass a null attribute set.
        this(context, null, 2, null);
    }

    @CK1
    public HighlightCircleImageView(@Fs2 Context context, @Wt2 AttributeSet attributeSet) {
        super(context, attributeSet);
        // Defaults when no attributes are given: color 0 and width 0, so drawStroke skips the
        // ring; highlight on; highlight color DEFAULT_HIGHLIGHT_COLOR. Styled values override each
        // of these.
        int i = 0;
        int color = 0;
        float dim = 0.0f;
        int highlightColor = DEFAULT_HIGHLIGHT_COLOR;
        boolean highlightEnabled = true;
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.a, i, i);
            color = obtainStyledAttributes.getColor(R.styleable.d, color);
            // The pixel size is kept in a float because it becomes the stroke width.
            dim = obtainStyledAttributes.getDimensionPixelSize(R.styleable.e, (int) dim);
            highlightEnabled = obtainStyledAttributes.getBoolean(R.styleable.c, highlightEnabled);
            highlightColor = obtainStyledAttributes.getColor(R.styleable.b, highlightColor);
            // A TypedArray must be recycled once it has been read.
            obtainStyledAttributes.recycle();
        }
        this.matrix = new Matrix();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the oval edges.
        this.bitmapPaint = new Paint(1);
        this.strokePaint = new Paint(1);
        this.strokeBounds = new RectF();
        this.imageBounds = new RectF();
        this.strokePaint.setColor(color);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(dim);
        this.highlightPaint = new Paint(1);
        this.highlightPaint.setColor(highlightColor);
        this.highlightPaint.setStyle(Paint.Style.FILL);
        this.highlightEnabled = highlightEnabled;
        this.ready = true;
        // Builds the shader for any drawable set while ready was false. imageBounds is still all
        // zeros here, so updateMatrix gets scale 0 until onSizeChanged recomputes it.
        updateShader();
    }

    // Largest centered square inside the padded area.
    public final void calculateSquareBounds(@Fs2 RectF rectF) {
        int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int height = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        float paddingLeft = this.getPaddingLeft();
        float paddingTop = this.getPaddingTop();
        // The longer side is centered by shifting its start by half the difference. Example:
        // 200x100 with no padding gives left 50, top 0 and side 100, so the bounds are
        // (50,0,150,100).
        if (width > height) {
            paddingLeft = paddingLeft + (width - height) / 2.0f;
        } else {
            paddingTop = paddingTop + (height - width) / 2.0f;
        }
        float min = Math.min(width, height);
        rectF.set(paddingLeft, paddingTop, paddingLeft + min, paddingTop + min);
    }

    public final void drawBitmap(@Fs2 Canvas canvas) {
        // bitmapPaint carries the shader, so the oval shows the bitmap as placed by matrix; with
        // no bitmap the paint has no shader.
        canvas.drawOval(this.imageBounds, this.bitmapPaint);
    }

    public final void drawHighlight(@Fs2 Canvas canvas) {
        if (this.highlightEnabled && this.pressed) {
            canvas.drawOval(this.imageBounds, this.highlightPaint);
        }
    }

    public final void drawStroke(@Fs2 Canvas canvas) {
        // A width of 0 skips the ring. strokeBounds is inset by half the width in onSizeChanged,
        // so the ring, which is centered on its path, stays inside imageBounds.
        if (this.strokePaint.getStrokeWidth() > 0.0f) {
            canvas.drawOval(this.strokeBounds, this.strokePaint);
        }
    }

    /**
     * Bitmap drawables give their own bitmap; others are drawn once into a new ARGB_8888 bitmap at
     * intrinsic size, at least 1px each way, since createBitmap needs it positive.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap createBitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    public final boolean isHighlightEnabled() {
        return this.highlightEnabled;
    }

    public final boolean isPointInside(float f, float f2) {
        // Compares the distance from the circle center with the radius. Bounds (0,0,100,100) and
        // point (85,85) give sqrt(35²+35²) ≈ 49.5 ≤ 50, so the point is inside.
        return Math.sqrt(Math.pow(this.imageBounds.centerX() - f, 2.0d) + Math.pow(this.imageBounds.centerY() - f2, 2.0d)) <= ((double) (this.imageBounds.width() / 2));
    }

    // Scales the bitmap so that its shorter side fills the circle and centers it.
    public final void updateMatrix() {
        float f;
        float width;
        float f2;
        // Returns here when no image is set; updateShader assigns shader right after bitmap, so
        // shader is set whenever this passes.
        if (this.bitmap == null) {
            return;
        }
        Bitmap bitmap = this.bitmap;
        // Portrait: the width is scaled to the circle diameter and the y offset centers the
        // overflow. Bounds (0,0,100,100) with a 50x200 bitmap give scale 2 and height 400, so y =
        // 0 - 200 + 50 = -150, cropping 150px above and below.
        if (bitmap.getWidth() < this.bitmap.getHeight()) {
            f = this.imageBounds.width() / this.bitmap.getWidth();
            f2 = this.imageBounds.left;
            width = this.imageBounds.top - ((this.bitmap.getHeight() * f) / 2.0f);
            width += this.imageBounds.width() / 2.0f;
        } else {
            float height = this.imageBounds.height() / this.bitmap.getHeight();
            float f3 = this.imageBounds.left;
            f2 = f3 - ((this.bitmap.getWidth() * height) / 2.0f);
            width = this.imageBounds.top;
            f2 += this.imageBounds.width() / 2.0f;
            f = height;
        }
        // Scaling comes first and translating after, so the offset is in view pixels rather than
        // bitmap pixels.
        this.matrix.setScale(f, f);
        this.matrix.postTranslate(f2, width);
        Shader shader = this.shader;
        shader.setLocalMatrix(this.matrix);
    }

    public final void updateShader() {
        if (!this.ready) {
            return;
        }
        this.bitmap = drawableToBitmap(getDrawable());
        if (this.bitmap == null) {
            this.shader = null;
            this.bitmapPaint.setShader(null);
            return;
        }
        Bitmap bitmap = this.bitmap;
        // CLAMP extends the edge pixels beyond the bitmap. Because the shorter side fills the
        // circle, that area does not fall inside it.
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        BitmapShader bitmapShader = new BitmapShader(bitmap, tileMode, tileMode);
        this.shader = bitmapShader;
        this.bitmapPaint.setShader(bitmapShader);
        updateMatrix();
    }

    public final int getHighlightColor() {
        return this.highlightPaint.getColor();
    }

    public final int getStrokeColor() {
        return this.strokePaint.getColor();
    }

    public final float getStrokeWidth() {
        return this.strokePaint.getStrokeWidth();
    }

    @Override
    public void setImageDrawable(@Wt2 Drawable drawable) {
        // Calling super first means getDrawable() already returns the new image when updateShader
        // reads it; the other three setters follow the same order.
        super.setImageDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int i) {
        super.setImageResource(i);
        updateShader();
    }

    @Override
    public void setImageURI(@Wt2 Uri uri) {
        super.setImageURI(uri);
        updateShader();
    }

    @Override
    public void setImageBitmap(@Fs2 Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateShader();
    }

    @Override
    public void onDraw(@Fs2 Canvas canvas) {
        // super.onDraw is not called, so ImageView's own drawing is skipped. The order puts the
        // ring over the image and the highlight over both.
        drawBitmap(canvas);
        drawStroke(canvas);
        drawHighlight(canvas);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Half the width, because a stroke is centered on its path.
        float strokeWidth = this.strokePaint.getStrokeWidth() / 2.0f;
        calculateSquareBounds(this.imageBounds);
        this.strokeBounds.set(this.imageBounds);
        this.strokeBounds.inset(strokeWidth, strokeWidth);
        // New bounds change both the scale and the offset, so the matrix is redone after them.
        updateMatrix();
    }

    // Touches outside the circle are not consumed.
    @Override
    public boolean onTouchEvent(@Fs2 MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        boolean z2 = false;
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; any other action goes
        // only to super.
        if (action != 0) {
            if (action == 1 || action == 3) {
                // pressed is cleared even when the finger lifts outside the circle, so the
                // highlight goes off.
                this.pressed = false;
                invalidate();
                if (!isPointInside(motionEvent.getX(), motionEvent.getY())) {
                    return false;
                }
                z2 = true;
            }
        } else if (!isPointInside(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        else {
            this.pressed = true;
            invalidate();
            z2 = true;
        }
        // A down inside the circle, or an up or cancel inside it, returns true even when super
        // does not, so the view keeps receiving the gesture.
        return super.onTouchEvent(motionEvent) || z2;
    }

    public final void setHighlightColor(int i) {
        this.highlightPaint.setColor(i);
        // invalidate redraws the view with the changed paint; the other setters below do the same.
        invalidate();
    }

    public final void setHighlightEnable(boolean z) {
        this.highlightEnabled = z;
        invalidate();
    }

    public final void setStrokeColor(int i) {
        this.strokePaint.setColor(i);
        invalidate();
    }

    public final void setStrokeWidth(float f) {
        this.strokePaint.setStrokeWidth(f);
        invalidate();
    }

    public HighlightCircleImageView(Context context, AttributeSet attributeSet, int i, mn0 defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(mn0 defaultConstructorMarker) {
            this();
        }
    }
}
