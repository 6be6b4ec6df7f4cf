/*
 * A Glide request-options subclass whose static factories each start a new options object and
 * apply one setting. Settings that take no argument are built once, locked with autoClone and
 * cached in a static field. These cover centre crop, fit centre, centre inside, circle crop, no
 * transformation, no animation and both skip-memory-cache values. autoClone makes any later change
 * to a shared instance work on a copy, so callers can chain more options onto a cached object
 * without affecting other users. The caches are filled lazily on first call and are not
 * synchronized.
 */
package com.cyvodex.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public class ImageRequestOptions extends BaseRequestOptions<ImageRequestOptions> {

    /**
     * The cached options for withCacheFlag(true), with skipMemoryCache set.
     */
    @Nullable
    public static ImageRequestOptions optionsTrue;

    /**
     * The cached options for withCacheFlag(false).
     */
    @Nullable
    public static ImageRequestOptions optionsFalse;

    /**
     * Each cache field below is null until its factory is first called. The fields are public and
     * non-final, so any code can replace the shared instance.
     */
    @Nullable
    public static ImageRequestOptions circleCropOptions;

    @Nullable
    public static ImageRequestOptions fitCenterOptions;

    @Nullable
    public static ImageRequestOptions centerCropOptions;

    @Nullable
    public static ImageRequestOptions centerInsideOptions;

    @Nullable
    public static ImageRequestOptions noAnimationOptions;

    @Nullable
    public static ImageRequestOptions noTransformOptions;

    @CheckResult
    @NonNull
    public static ImageRequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        // Applies the given bitmap transformation; a new object is built on each call because the
        // argument varies.
        return new ImageRequestOptions().transform(transformation);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions centerCropTransform() {
        if (centerCropOptions == null) {
            // The check and the assignment are not atomic, so concurrent first calls can each
            // build an instance, and the last write stays in the field.
            centerCropOptions = new ImageRequestOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new ImageRequestOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions centerInsideTransform() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new ImageRequestOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions decodeAs(@NonNull Class<?> clazz) {
        // Restricts the request to resources decoded as the given class.
        return new ImageRequestOptions().decode(clazz);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Sets which data and resources Glide writes to and reads from its disk cache.
        return new ImageRequestOptions().diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withDecodeFormat(@NonNull DownsampleStrategy strategy) {
        // Sets the downsample strategy used when decoding an image to a smaller target size.
        return new ImageRequestOptions().downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withCompressFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        // Sets the compression format used when transformed bitmaps are encoded for the cache.
        return new ImageRequestOptions().encodeFormat(compressFormat);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withQuality(@IntRange(from = 0, to = 100) int quality) {
        // Sets the encoding quality, from 0 to 100, that is used together with the compress
        // format.
        return new ImageRequestOptions().encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withPlaceholder(@DrawableRes int resourceId) {
        return new ImageRequestOptions().placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withPlaceholderDrawable(@Nullable Drawable drawable) {
        return new ImageRequestOptions().placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions circleCropTransform() {
        if (circleCropOptions == null) {
            circleCropOptions = new ImageRequestOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withDownsample(@NonNull DecodeFormat decodeFormat) {
        // Sets the bitmap decode format, which trades colour depth against memory.
        return new ImageRequestOptions().format(decodeFormat);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withFrameDuration(@IntRange(from = 0) long millis) {
        // Passes the value to Glide's frame option, which picks the video frame at that time
        // offset, read in microseconds.
        return new ImageRequestOptions().frame(millis);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions noTransform() {
        if (noTransformOptions == null) {
            noTransformOptions = new ImageRequestOptions().dontTransform().autoClone();
        }
        return noTransformOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions noAnimation() {
        if (noAnimationOptions == null) {
            noAnimationOptions = new ImageRequestOptions().dontAnimate().autoClone();
        }
        return noAnimationOptions;
    }

    @CheckResult
    @NonNull
    public static <T> ImageRequestOptions setOption(@NonNull Option<T> theOption, @NonNull T value) {
        return new ImageRequestOptions().set(theOption, value);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSize(int size) {
        // Requests a square target, for example 200 gives a 200 x 200 override.
        return withOverrideSize(size, size);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withOverrideSize(int width, int height) {
        return new ImageRequestOptions().override(width, height);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withErrorPlaceholder(@DrawableRes int drawableResId) {
        return new ImageRequestOptions().error(drawableResId);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withErrorDrawable(@Nullable Drawable drawable) {
        return new ImageRequestOptions().error(drawable);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withTransitionOf(@NonNull Priority priority) {
        // Sets the load priority of the request.
        return new ImageRequestOptions().priority(priority);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withPriority(@NonNull Key key) {
        // Sets the signature key, which becomes part of the cache key, so a new key makes Glide
        // skip earlier cached results.
        return new ImageRequestOptions().signature(key);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Scales the target size, for example 0.5 on a 400 x 300 target loads at 200 x 150.
        return new ImageRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withCacheFlag(boolean flag) {
        // true bypasses the memory cache and false leaves it in use. Each value has its own cached
        // instance.
        if (flag) {
            if (optionsTrue == null) {
                optionsTrue = new ImageRequestOptions().skipMemoryCache(true).autoClone();
            }
            return optionsTrue;
        } else {
            if (optionsFalse == null) {
                optionsFalse = new ImageRequestOptions().skipMemoryCache(false).autoClone();
            }
            return optionsFalse;
        }
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withTimeout(@IntRange(from = 0) int timeout) {
        // Sets the timeout Glide's HTTP loader uses, in milliseconds.
        return new ImageRequestOptions().timeout(timeout);
    }

    @Override
    public boolean equals(Object other) {
        // Requires the same subclass before comparing the inherited option values. hashCode
        // delegates to the same values, so equal objects hash alike.
        return (other instanceof ImageRequestOptions) && super.equals(other);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
