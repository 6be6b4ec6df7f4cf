/*
 * Wraps creating the platform's API 34 predictive-back BackEvent and reading its progress, swipe
 * edge and touch coordinates in one stateless singleton. Callers reach these framework calls only
 * through methods marked @DoNotInline, which keeps R8 from inlining them into callers.
 */
package com.cyvodex.ad;

import android.window.BackEvent;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@RequiresApi(34)
public final class BackEventHelper {

    @NotNull
    public static final BackEventHelper INSTANCE = new BackEventHelper();

    private BackEventHelper() {
    }

    @NotNull
    @DoNotInline
    public final BackEvent create(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    @DoNotInline
    public final float getProgress(@NotNull BackEvent backEvent) {
        // Throws before the framework getter runs if backEvent is null. The three getters below
        // check in the same way.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    @DoNotInline
    public final int getSwipeEdge(@NotNull BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    @DoNotInline
    public final float getTouchX(@NotNull BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    @DoNotInline
    public final float getTouchY(@NotNull BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchY();
    }
}
