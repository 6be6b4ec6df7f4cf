/*
 * Builds the views for a native ad from an inflated layout binding and returns them as a
 * NativeAdViewBundle. When useInlineConstraints is true, it first rewires constraints so the
 * call-to-action button sits below the icon. It also lists the clickable view ids and declines
 * media. Pictures are loaded with Glide, into an ImageView directly or as the background of any
 * other view. Loading and loading-failed views come from a DefaultLoadingCallback created once per
 * factory.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.cyvodex.ad.companion.display.AdLoadingCallback;
import com.cyvodex.ad.companion.display.nativead.ImagePriority;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;
import com.cyvodex.ad.companion.display.nativead.NativeAdViewBundle;
import com.cyvodex.ad.companion.display.nativead.NativeAdViewOptions;
import com.cyvodex.waterdrinking.R;

public final class ChooseNativeAdFactory implements NativeAdFactory {
    @Fs2
    public final AdLoadingCallback loadingCallback;
    /**
     * When true, createNativeAdViewBundle passes each new binding to applyConstraints before
     * reading its views.
     */
    public final boolean useInlineConstraints;

    public ChooseNativeAdFactory() {
        // Default-argument pattern: bit 0 of the mask set means useInlineConstraints takes its
        // default of false. Example: (true, 1, null) gives false and (true, 0, null) gives true.
        this(false, 1, null);
    }

    @Fs2
    public final AdLoadingCallback getLoadingCallback() {
        return loadingCallback;
    }

    public ChooseNativeAdFactory(boolean useInlineConstraints) {
        this.useInlineConstraints = useInlineConstraints;
        this.loadingCallback = new DefaultLoadingCallback();
    }

    public ChooseNativeAdFactory(boolean useInlineConstraints, int mask, mn0 marker) {
        this((mask & 1) != 0 ? false : useInlineConstraints);
    }

    /**
     * Starts from a clone of the container's current constraints so the others are kept. It clears
     * the button's top and the icon's bottom, pins the button's top to the icon's bottom with no
     * margin, and pins the button's bottom to the container's bottom with 10 converted by
     * DimensionUtils.toPixels. Finally it applies the set back to the container.
     */
    public final void applyConstraints(NativeChooseAdBinding $this$applyConstraints) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone($this$applyConstraints.nativeChooseContainer);
        constraintSet.clear($this$applyConstraints.nativeChooseCta.getId(), ConstraintSet.TOP);
        constraintSet.clear($this$applyConstraints.nativeChooseIcon.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect($this$applyConstraints.nativeChooseCta.getId(), ConstraintSet.TOP, $this$applyConstraints.nativeChooseIcon.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect($this$applyConstraints.nativeChooseCta.getId(), ConstraintSet.BOTTOM, $this$applyConstraints.nativeChooseContainer.getId(), ConstraintSet.BOTTOM, (int) DimensionUtils.toPixels(10));
        $this$applyConstraints.nativeChooseContainer.setConstraintSet(constraintSet);
    }

    @Override
    @Fs2
    @WU3("InflateParams")
    public NativeAdViewBundle createNativeAdViewBundle(@Fs2 Context context) {
        cF1.p(context, "context");
        // Inflated with no parent view.
        NativeChooseAdBinding nativeAdView = NativeChooseAdBinding.inflate(LayoutInflater.from(context));
        cF1.o(nativeAdView, "inflate(...)");
        if (this.useInlineConstraints) {
            this.applyConstraints(nativeAdView);
        }

        LinearLayoutCompat root = nativeAdView.getRoot();
        cF1.o(root, "getRoot(...)");
        AppCompatTextView title = nativeAdView.nativeChooseTitle;
        cF1.o(title, "nativeChooseTitle");
        AppCompatButton cta = nativeAdView.nativeChooseCta;
        cF1.o(cta, "nativeChooseCta");
        FrameLayout provider = nativeAdView.nativeChooseProvider;
        cF1.o(provider, "nativeChooseProvider");
        FrameLayout icon = nativeAdView.nativeChooseIcon;
        cF1.o(icon, "nativeChooseIcon");
        AppCompatTextView body = nativeAdView.nativeChooseBody;
        // The nativeChooseCta button is passed twice, as the third and the ninth argument. The
        // seventh and eighth are null.
        AppCompatButton ctaButton = nativeAdView.nativeChooseCta;
        // ImagePriority.ALL is the only option set for the bundle.
        ImagePriority priority = ImagePriority.ALL;
        NativeAdViewOptions options = new NativeAdViewOptions(priority);
        return new NativeAdViewBundle(root, title, cta, provider, icon, body, null, null, ctaButton, options);
    }

    @Wt2
    @Override
    public Integer[] getNativeAdClickableViewId() {
        // Both ids come from the app's R class.
        return new Integer[]{R.id.T6, R.id.n7};
    }

    @Override
    public boolean useMedia() {
        // No media view is requested, matching the bundle, which carries none.
        return false;
    }

    @Override
    public void loadPicture(@Fs2 View view, @Fs2 String url) {
        cF1.p(view, "view");
        cF1.p(url, "url");
        // An ImageView receives the image directly. Any other view gets the drawable as its
        // background through BackgroundTarget. Both requests use the application context, so they
        // are not bound to an Activity's lifecycle.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            cF1.m(((P73) ((P73) Glide.with(imageView.getContext().getApplicationContext()).load(url).f()).s())
                    .o1(imageView));
        } else {
            cF1.m(((P73) ((P73) Glide.with(view.getContext().getApplicationContext()).load(url).f()).s())
                    .l1(new ChooseNativeAdFactory.BackgroundTarget(view)));
        }

    }

    /**
     * Glide target that applies the loaded drawable as the view's background.
     */
    public static final class BackgroundTarget extends fe0<View, Drawable> {
        public final View view;

        /**
         * Ignores the placeholder, leaving the background as it is.
         */
        @Override
        public void o(Drawable placeholder) {
        }

        /**
         * Ignores load errors, leaving the background as it is.
         */
        @Override
        public void k(Drawable errorDrawable) {
        }

        @Override
        public void b(Drawable resource, aa4<? super Drawable> transition) {
            cF1.p(resource, "resource");
            // Replaces any existing background with the loaded drawable.
            this.view.setBackground(resource);
        }

        public BackgroundTarget(View view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Both views are inflated against the parent for layout params but not attached to it. The
     * progress flag is not used.
     */
    public static final class DefaultLoadingCallback implements AdLoadingCallback {
        @Override
        public View getLoadingView(boolean progress, ViewGroup parent) {
            cF1.p(parent, "parent");
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.r1, parent, false);
            cF1.o(layout, "inflate(...)");
            return layout;
        }

        @Override
        public View getLoadingFailedView(ViewGroup parent) {
            cF1.p(parent, "parent");
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.i1, parent, false);
            cF1.o(layout, "inflate(...)");
            return layout;
        }
    }
}
