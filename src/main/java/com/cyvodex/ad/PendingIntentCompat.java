package com.cyvodex.ad;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.io.Closeable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.CountDownLatch;

public final class PendingIntentCompat {

    @Retention(RetentionPolicy.SOURCE)
    @LibraryGroupTag({LibraryGroupTag.Scope.LIBRARY})
    public @interface LibraryScope {
    }

    /**
     * The API 26 and API 23 calls sit in nested classes marked with the level they need.
     */
    @RequiresSdk(26)
    public static class Api26Impl {
        private Api26Impl() {
        }

        @NotInlined
        public static PendingIntent getForegroundService(Context context, int requestCode, Intent intent, int flags) {
            return PendingIntent.getForegroundService(context, requestCode, intent, flags);
        }
    }

    @RequiresSdk(23)
    public static class Api23Impl {
        private Api23Impl() {
        }

        @NotInlined
        public static void sendWithOptions(@NonNullValue PendingIntent pendingIntent, @NonNullValue Context context, int code, @NonNullValue Intent intent, @NullableValue PendingIntent.OnFinished onFinished, @NullableValue Handler handler, @NullableValue String requiredPermission, @NullableValue Bundle options) throws PendingIntent.CanceledException {
            pendingIntent.send(context, code, intent, onFinished, handler, requiredPermission, options);
        }
    }

    /**
     * Holds a send result until the send call has returned, and drops the callback if the send
     * failed.
     */
    public static class OnFinishedWaiter implements Closeable {

        @NullableValue
        public PendingIntent.OnFinished onFinished;
        public boolean sent;
        public final CountDownLatch latch = new CountDownLatch(1);

        @NullableValue
        public PendingIntent.OnFinished getOnFinished() {
            // No callback is wrapped when none was given, so send receives null.
            if (this.onFinished == null) {
                return null;
            }
            return new PendingIntent.OnFinished() {
                @Override
                public final void onSendFinished(PendingIntent pendingIntent, Intent intent, int resultCode, String resultData, Bundle resultExtras) {
                    PendingIntentCompat.OnFinishedWaiter.this.dispatch(pendingIntent, intent, resultCode, resultData, resultExtras);
                }
            };
        }

        /**
         * Call only after send returns; close then keeps the callback for delivery.
         */
        public void markSent() {
            this.sent = true;
        }

        public OnFinishedWaiter(@NullableValue PendingIntent.OnFinished onFinished) {
            this.onFinished = onFinished;
            this.sent = false;
        }

        /**
         * A failed send leaves sent false, so the callback is dropped before waiting results are
         * released.
         */
        @Override
        public void close() {
            if (!this.sent) {
                this.onFinished = null;
            }
            this.latch.countDown();
        }

        // Waits until the send call has returned before passing the result on.
        public final void dispatch(PendingIntent pendingIntent, Intent intent, int resultCode, String resultData, Bundle resultExtras) {
            boolean interrupted = false;
            try {
                while (true) {
                    try {
                        // The wait keeps retrying after an interrupt, so the result is still
                        // delivered.
                        this.latch.await();
                        break;
                    } catch (InterruptedException unused) {
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    // The interrupt is restored afterwards so callers can still see it.
                    Thread.currentThread().interrupt();
                }
            }
            PendingIntent.OnFinished onFinished = this.onFinished;
            if (onFinished != null) {
                onFinished.onSendFinished(pendingIntent, intent, resultCode, resultData, resultExtras);
                // The callback is cleared after use, so a later dispatch does nothing.
                this.onFinished = null;
            }
        }
    }

    private PendingIntentCompat() {
    }

    public static int addMutabilityFlag(boolean isMutable, int flags) {
        // 33554432 is FLAG_MUTABLE and 67108864 is FLAG_IMMUTABLE. Immutable always adds its flag,
        // while mutable adds FLAG_MUTABLE only on API 31 and up. Mutable with flags 0 on API 30
        // gives 0.
        return isMutable ? Build.VERSION.SDK_INT >= 31 ? flags | 33554432 : flags : flags | 67108864;
    }

    @NonNullValue
    public static PendingIntent getActivitiesWithOptions(@NonNullValue Context context, int requestCode, @LintSuppression("ArrayReturn") @NonNullValue Intent[] intents, int flags, @NullableValue Bundle options, boolean isMutable) {
        return PendingIntent.getActivities(context, requestCode, intents, addMutabilityFlag(isMutable, flags), options);
    }

    @NonNullValue
    public static PendingIntent getActivities(@NonNullValue Context context, int requestCode, @LintSuppression("ArrayReturn") @NonNullValue Intent[] intents, int flags, boolean isMutable) {
        return PendingIntent.getActivities(context, requestCode, intents, addMutabilityFlag(isMutable, flags));
    }

    @NullableValue
    public static PendingIntent getActivity(@NonNullValue Context context, int requestCode, @NonNullValue Intent intent, int flags, boolean isMutable) {
        return PendingIntent.getActivity(context, requestCode, intent, addMutabilityFlag(isMutable, flags));
    }

    @NullableValue
    public static PendingIntent getActivityWithOptions(@NonNullValue Context context, int requestCode, @NonNullValue Intent intent, int flags, @NullableValue Bundle options, boolean isMutable) {
        return PendingIntent.getActivity(context, requestCode, intent, addMutabilityFlag(isMutable, flags), options);
    }

    @NullableValue
    public static PendingIntent getBroadcast(@NonNullValue Context context, int requestCode, @NonNullValue Intent intent, int flags, boolean isMutable) {
        return PendingIntent.getBroadcast(context, requestCode, intent, addMutabilityFlag(isMutable, flags));
    }

    @NonNullValue
    @RequiresSdk(26)
    public static PendingIntent getForegroundService(@NonNullValue Context context, int requestCode, @NonNullValue Intent intent, int flags, boolean isMutable) {
        return Api26Impl.getForegroundService(context, requestCode, intent, addMutabilityFlag(isMutable, flags));
    }

    @NullableValue
    public static PendingIntent getService(@NonNullValue Context context, int requestCode, @NonNullValue Intent intent, int flags, boolean isMutable) {
        return PendingIntent.getService(context, requestCode, intent, addMutabilityFlag(isMutable, flags));
    }

    @LintSuppression("LambdaLast")
    public static void sendIntent(@NonNullValue PendingIntent pendingIntent, int code, @NullableValue PendingIntent.OnFinished onFinished, @NullableValue Handler handler) throws PendingIntent.CanceledException {
        // Closing the waiter releases any result that is waiting, even when send throws
        // CanceledException.
        try (OnFinishedWaiter onFinishedWaiter = new OnFinishedWaiter(onFinished)) {
            pendingIntent.send(code, onFinishedWaiter.getOnFinished(), handler);
            // Must follow send, so a send that throws leaves the waiter unmarked.
            onFinishedWaiter.markSent();
        }
    }

    @LintSuppression("LambdaLast")
    public static void sendIntentWithContext(@NonNullValue PendingIntent pendingIntent, @LintSuppression("ContextFirst") @NonNullValue Context context, int code, @NonNullValue Intent intent, @NullableValue PendingIntent.OnFinished onFinished, @NullableValue Handler handler) throws PendingIntent.CanceledException {
        // Sends with no required permission and no options.
        sendIntentWithOptions(pendingIntent, context, code, intent, onFinished, handler, null, null);
    }

    @LintSuppression("LambdaLast")
    public static void sendIntentWithOptions(@NonNullValue PendingIntent pendingIntent, @LintSuppression("ContextFirst") @NonNullValue Context context, int code, @NonNullValue Intent intent, @NullableValue PendingIntent.OnFinished onFinished, @NullableValue Handler handler, @NullableValue String requiredPermission, @NullableValue Bundle options) throws PendingIntent.CanceledException {
        try (OnFinishedWaiter onFinishedWaiter = new OnFinishedWaiter(onFinished)) {
            Api23Impl.sendWithOptions(pendingIntent, context, code, intent, onFinished, handler, requiredPermission, options);
            onFinishedWaiter.markSent();
        }
    }
}
