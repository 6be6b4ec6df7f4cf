/*
 * Animator listener that runs a stored Kotlin callback when an animation ends. AnimationViewHolder
 * uses it to chain fade steps.
 */
package com.cyvodex.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OnEndListener extends AnimatorListenerAdapter {
    public final Function0<Unit> onEnd;

    public OnEndListener(Function0<Unit> onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null animation throws here, before the callback runs. A cancelled animator also
        // reaches onAnimationEnd, so the callback runs on cancel too.
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationEnd(animation);
        this.onEnd.invoke();
    }
}
