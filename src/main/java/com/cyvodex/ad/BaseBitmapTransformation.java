/*
 * Glide bitmap transformation base that checks the target size and replaces the original-size
 * sentinel with the bitmap's own dimensions. It then passes the bitmap from the shared pool to the
 * subclass's four-argument transform and wraps the result. Subclasses implement only that abstract
 * method and never deal with Resource objects.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

/**
 * A base class for Transformations that transform {@link android.graphics.Bitmap}s.
 */
public abstract class BaseBitmapTransformation implements Transformation<Bitmap> {

    /**
     * Returns a non-null {@link Resource} containing a
     * Bitmap transformed using {@link #transform(BitmapPool, Bitmap, int, int)},
     * or the given resource if the Bitmap is unchanged.
     *
     * @see #transform(BitmapPool, Bitmap, int, int)
     */
    @NonNull
    @Override
    public final Resource<Bitmap> transform(
            @NonNull Context context,
            @NonNull Resource<Bitmap> resource,
            int outWidth,
            int outHeight) {
        // Util.isValidDimensions accepts positive sizes or Target.SIZE_ORIGINAL, so zero or other
        // negative sizes fail before any pool or bitmap is touched.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: "
                    + outWidth + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE is Target.SIZE_ORIGINAL. For an 800x600 bitmap requested at
        // SIZE_ORIGINAL by 200, the subclass receives 800 and 200.
        if (outWidth == Integer.MIN_VALUE) {
            outWidth = toTransform.getWidth();
        }
        if (outHeight == Integer.MIN_VALUE) {
            outHeight = toTransform.getHeight();
        }

        Bitmap transformed = transform(bitmapPool, toTransform, outWidth, outHeight);

        final Resource<Bitmap> result;
        // When the subclass returns the same bitmap, the incoming resource is returned unchanged.
        // Otherwise the new bitmap gets a pool-backed resource, so it goes back to the pool when
        // released.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.obtain(transformed, bitmapPool);
        }

        return result;
    }

    public abstract Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                     int outWidth, int outHeight);
}
