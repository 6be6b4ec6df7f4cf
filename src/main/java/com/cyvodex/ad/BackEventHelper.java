package com.cyvodex.ad;

import android.window.BackEvent;

@v83(34)
public final class BackEventHelper {

    @Fs2
    public static final BackEventHelper INSTANCE = new BackEventHelper();

    private BackEventHelper() {
    }

    @Fs2
    @ny0
    public final BackEvent create(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    @ny0
    public final float getProgress(@Fs2 BackEvent backEvent) {
        cF1.p(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    @ny0
    public final int getSwipeEdge(@Fs2 BackEvent backEvent) {
        cF1.p(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    @ny0
    public final float getTouchX(@Fs2 BackEvent backEvent) {
        cF1.p(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    @ny0
    public final float getTouchY(@Fs2 BackEvent backEvent) {
        cF1.p(backEvent, "backEvent");
        return backEvent.getTouchY();
    }
}
