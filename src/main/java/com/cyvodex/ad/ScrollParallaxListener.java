/*
 * Computes how much of a view is visible inside a ScrollView and passes that amount, from 0 to 1,
 * to a ProgressReceiver each time the window scrolls. attach and detach register and remove a
 * single listener instance on a ViewTreeObserver, and that listener calls updateProgress. A null
 * scroll view turns updates off, and a scroll view without a child makes updateProgress throw.
 */
package com.cyvodex.ad;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class ScrollParallaxListener {

    public View view;
    /**
     * Reused on every scroll event so that no new arrays are allocated while scrolling.
     */
    public final int[] scrollViewLocation = new int[2];
    public final int[] childLocation = new int[2];
    public ProgressReceiver interpolator;
    public ScrollView scrollView;

    public ScrollParallaxListener(View view, ProgressReceiver interpolator, ScrollView scrollView) {
        this.view = view;
        this.interpolator = interpolator;
        this.scrollView = scrollView;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setInterpolator(ProgressReceiver interpolator) {
        this.interpolator = interpolator;
    }

    public void attach(@NonNull ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener);
    }

    public void detach(@NonNull ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Kept in a single field so that detach removes exactly the same object that attach added.
     */
    public final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            updateProgress();
        }
    };

    public void updateProgress() {
        if (scrollView == null) {
            return;
        }

        if (scrollView.getChildCount() == 0) {
            throw new IllegalStateException("Scroll bar must contain a child to calculate interpolation.");
        }

        scrollView.getLocationInWindow(scrollViewLocation);
        scrollView.getChildAt(0).getLocationInWindow(childLocation);

        // The child's window y minus the scroll view's window y gives the scrolled offset of the
        // content; adding view.getTop() places the view's top relative to the scroll view's top
        // edge.
        int top = view.getTop() - scrollViewLocation[1] + childLocation[1];
        int height = view.getHeight();
        int bottom = top + height;
        int scrollBarHeight = scrollView.getHeight();
        if (top < 0) {
            // The view is partly above the top edge. With height 200 and top -50, the progress is
            // 1 + (-50/200) = 0.75, and the result is clamped to the range 0 to 1.
            float percentage = 1 + (float) top / height;
            float interpolated = Math.max(0, Math.min(1, percentage));
            interpolator.setProgress(interpolated);
            view.invalidate();
        } else if (bottom > scrollBarHeight) {
            // The view is partly below the bottom edge. With height 200, scroll height 800 and
            // bottom 850, 50 pixels are hidden, which gives 0.75.
            int abovePixels = bottom - scrollBarHeight;
            float percentage = 1 - (float) abovePixels / height;
            float interpolated = Math.max(0, Math.min(1, percentage));
            interpolator.setProgress(interpolated);
            view.invalidate();
        } else if (interpolator.getProgress() != 1) {
            interpolator.setProgress(1);
            view.invalidate();
        }
    }
}
