/*
 * Dialog that scales its content view in on show and out on dismiss, and closes only once the hide
 * animation ends. Every dismiss call goes through the animation, while the static helper and the
 * private bridge reach Dialog's own dismiss directly. A touch-down event reaching the dialog
 * starts the animated dismissal.
 */
package com.cyvodex.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

@Deprecated
public class AnimatedDialog extends Dialog {
    public static final long HIDE_DURATION = 150;
    public static final long SHOW_DURATION = 250;
    public final View contentView;

    public AnimatedDialog(Context context, View view) {
        super(context);
        this.contentView = view;
    }

    public static void dismissWithoutAnimation(AnimatedDialog dialog) {
        dialog.dismissSuper();
    }

    // Scales the content in when showing, or out when hiding and then really dismisses.
    public final void animateVisibility(final boolean show) {
        float startScale = show ? 0.0f : 1.0f;
        float endScale = show ? 1.0f : 0.0f;
        long duration = show ? 250L : 150L;
        this.contentView.setScaleX(startScale);
        this.contentView.setScaleY(startScale);
        // The start scale is set first, so each call animates from fully hidden or fully shown
        // whatever the current scale is.
        this.contentView.animate().scaleX(endScale).scaleY(endScale).setDuration(duration).setInterpolator(new ScaleInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (show) {
                    return;
                }
                // Calls the bridge rather than dismiss(), which would start another hide animation
                // instead of closing.
                AnimatedDialog.this.dismissSuper();
            }
        }).start();
    }

    @Override
    public void dismiss() {
        animateVisibility(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN; every other action is reported as unhandled.
        if (event.getAction() != 0) {
            return false;
        }
        dismiss();
        return true;
    }

    @Override
    public void show() {
        // ColorDrawable(0) is fully transparent, so only the scaled content is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        animateVisibility(true);
        super.show();
    }

    private void dismissSuper() {
        super.dismiss();
    }
}
