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

import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;
import com.cyvodex.ad.companion.display.nativead.NativeAdViewBundle;
import com.cyvodex.waterdrinking.R;

import javax.inject.Inject;

/**
 * Builds card-style native ad views that show no media and load pictures with Glide.
 */
public final class PictureNativeAdFactory implements NativeAdFactory {
    @NotNullKt
    public final AdapterAdLoadingCallback loadingCallback = new PlaceholderLoadingCallback();

    @Inject
    public PictureNativeAdFactory() {
    }

    @NotNullKt
    public final AdapterAdLoadingCallback getLoadingCallback() {
        return this.loadingCallback;
    }

    @Override
    @NullableKt
    public Integer[] getNativeAdClickableViewId() {
        // Only these two view ids are reported as clickable.
        return new Integer[]{Integer.valueOf(R.id.g1), Integer.valueOf(R.id.h1)};
    }

    @Override
    public boolean useMedia() {
        return false;
    }

    @Override
    @NotNullKt
    public NativeAdViewBundle createNativeAdViewBundle(@NotNullKt Context context) {
        NullChecks.checkParameterNotNull(context, "context");
        // A card layout is inflated for each call, so bundles never share views.
        NativeAdCardBinding binding = NativeAdCardBinding.inflate(LayoutInflater.from(context));
        NullChecks.checkValueNotNull(binding, "inflate(...)");
        NullChecks.checkValueNotNull(NativeAdRowBinding.inflate(LayoutInflater.from(context)), "inflate(...)");
        CardView root = binding.getRoot();
        // The checks throw at once if the inflated layout lacks a required view.
        NullChecks.checkValueNotNull(root, "getRoot(...)");
        AppCompatTextView title = binding.titleView;
        NullChecks.checkNotNull(title);
        AppCompatButton cta = binding.ctaButton;
        NullChecks.checkNotNull(cta);
        FrameLayout mediaPlaceholder = binding.mediaContainer;
        NullChecks.checkNotNull(mediaPlaceholder);
        LinearLayout ratingHolder = binding.ratingContainer;
        NullChecks.checkNotNull(ratingHolder);
        AppCompatTextView body = binding.bodyView;
        AppCompatButton callToAction = binding.ctaButton;
        return new NativeAdViewBundle(root, title, cta, mediaPlaceholder, ratingHolder, body, null, null, callToAction, null, 512, null);
    }

    @Override
    public void loadPicture(@NotNullKt View view, @NotNullKt String url) {
        NullChecks.checkParameterNotNull(view, "view");
        NullChecks.checkParameterNotNull(url, "url");
        if (view instanceof ImageView) {
            // An ImageView receives the picture directly, center-cropped and without animation.
            NullChecks.checkNotNull(((ImageRequest) ((ImageRequest) com.bumptech.glide.Glide.with(view).load(url).centerCrop()).dontAnimate()).into((ImageView) view));
        } else {
            // Other views receive the picture as their background.
            NullChecks.checkNotNull(((ImageRequest) ((ImageRequest) com.bumptech.glide.Glide.with(view).load(url).centerCrop()).dontAnimate()).intoTarget(new DrawableBackgroundTarget(view)));
        }
    }
}
