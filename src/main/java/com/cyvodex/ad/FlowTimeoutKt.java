/*
 * Static helpers that hand a collector an action together with a value derived from a millisecond
 * time.
 */
package com.cyvodex.ad;

public final class FlowTimeoutKt {
    @VQ0
    public static final <R> void collectWithTimeout(@Fs2 Wt3<? super R> collector, long timeMillis, @Fs2 xa1<? super s50<? super R>, ? extends Object> action) {
        collector.a(new iD2(timeMillis).b(), action);
    }

    @VQ0
    public static final <R> void collectWithTimeoutScaled(@Fs2 Wt3<? super R> collector, long timeMillis, @Fs2 xa1<? super s50<? super R>, ? extends Object> action) {
        // The scaled variant first converts timeMillis through mr0.e, then defers to
        // collectWithTimeout.
        long delayMillis = mr0.e(timeMillis);
        collectWithTimeout(collector, delayMillis, action);
    }
}
