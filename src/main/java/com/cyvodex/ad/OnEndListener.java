package com.cyvodex.ad;

import android.animation.Animator;

public final class OnEndListener extends SimpleAnimatorListener {
    public final Function0<Unit> onEnd;

    public OnEndListener(Function0<Unit> onEnd) {
        this.onEnd = onEnd;
    }

    /**
     * Android animators also report an end after a cancel, so onEnd runs for cancelled animations
     * too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.p(animation, "animation");
        super.onAnimationEnd(animation);
        this.onEnd.invoke();
    }
}
