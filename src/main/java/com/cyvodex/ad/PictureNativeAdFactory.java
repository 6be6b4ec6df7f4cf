/*
 * Supplies the views and image loading for a native ad shown as a picture card.
 * createNativeAdViewBundle inflates the card binding and passes its views to NativeAdViewBundle.
 * loadPicture fills a view from a URL with Glide, and the loading callback provides placeholder
 * views while an ad loads or after it fails. Ad media is turned off through useMedia.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.RequestBuilder;
import com.cyvodex.ad.companion.display.feed.prefetch.AdapterAdLoadingCallback;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;
import com.cyvodex.ad.companion.display.nativead.NativeAdViewBundle;
import com.cyvodex.waterdrinking.R;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PictureNativeAdFactory implements NativeAdFactory {
    /**
     * One PlaceholderLoadingCallback per factory, and getLoadingCallback returns that same object
     * on every call.
     */
    @NotNull
    public final AdapterAdLoadingCallback loadingCallback = new PlaceholderLoadingCallback();

    @Inject
    public PictureNativeAdFactory() {
    }

    @NotNull
    public final AdapterAdLoadingCallback getLoadingCallback() {
        return this.loadingCallback;
    }

    @Override
    @Nullable
    public Integer[] getNativeAdClickableViewId() {
        // Builds a new array holding R.id.g1 and R.id.h1 on each call.
        return new Integer[]{Integer.valueOf(R.id.g1), Integer.valueOf(R.id.h1)};
    }

    @Override
    public boolean useMedia() {
        return false;
    }

    @Override
    @NotNull
    public NativeAdViewBundle createNativeAdViewBundle(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The binding inflates without a parent, so the card root stays detached until the caller
        // adds it to a layout.
        NativeAdCardBinding binding = NativeAdCardBinding.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        Intrinsics.checkNotNullExpressionValue(NativeAdRowBinding.inflate(LayoutInflater.from(context)), "inflate(...)");
        CardView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        AppCompatTextView title = binding.titleView;
        Intrinsics.checkNotNull(title);
        AppCompatButton cta = binding.ctaButton;
        Intrinsics.checkNotNull(cta);
        FrameLayout mediaPlaceholder = binding.mediaContainer;
        Intrinsics.checkNotNull(mediaPlaceholder);
        LinearLayout ratingHolder = binding.ratingContainer;
        Intrinsics.checkNotNull(ratingHolder);
        AppCompatTextView body = binding.bodyView;
        // The same CTA button fills both the button slot and the call-to-action slot; the
        // remaining three slots are null.
        AppCompatButton callToAction = binding.ctaButton;
        return new NativeAdViewBundle(root, title, cta, mediaPlaceholder, ratingHolder, body, null, null, callToAction, null);
    }

    @Override
    public void loadPicture(@NotNull View view, @NotNull String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // An ImageView receives the image directly; any other view gets it as its background
        // through DrawableBackgroundTarget. Both paths center-crop the image and skip the
        // transition animation.
        if (view instanceof ImageView) {
            Intrinsics.checkNotNull(((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(view).load(url).centerCrop()).dontAnimate()).into((ImageView) view));
        } else {
            Intrinsics.checkNotNull(((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(view).load(url).centerCrop()).dontAnimate()).into(new DrawableBackgroundTarget(view)));
        }
    }
}
