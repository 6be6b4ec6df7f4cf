/*
 * Extends Animatable with ways to add, remove and clear callback holders. Each holder lazily wraps
 * itself in one platform Animatable2.AnimationCallback, whose start and end events forward to the
 * holder's onStart and onEnd; both do nothing unless a subclass overrides them.
 */
package com.cyvodex.ad;

import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public interface AnimatableWithCallback extends Animatable {
    void addCallback(@NonNull AnimationCallbackHolder animationCallbackHolder);

    void clearCallbacks();

    boolean removeCallback(@NonNull AnimationCallbackHolder animationCallbackHolder);

    public static abstract class AnimationCallbackHolder {
        public Animatable2.AnimationCallback animationCallback;

        @RequiresApi(23)
        public Animatable2.AnimationCallback getAnimationCallback() {
            // The callback is built on the first call and then cached, so later calls return the
            // same object and an implementation can register it and later unregister that exact
            // instance.
            if (this.animationCallback == null) {
                this.animationCallback = new Animatable2.AnimationCallback() {
                    @Override // android.graphics.drawable.Animatable2.AnimationCallback
                    public void onAnimationEnd(Drawable drawable) {
                        AnimationCallbackHolder.this.onEnd(drawable);
                    }

                    @Override // android.graphics.drawable.Animatable2.AnimationCallback
                    public void onAnimationStart(Drawable drawable) {
                        AnimationCallbackHolder.this.onStart(drawable);
                    }
                };
            }
            return this.animationCallback;
        }

        public void onEnd(Drawable drawable) {
        }

        public void onStart(Drawable drawable) {
        }
    }
}
