/*
 * Creates PendingIntents with a mutability bit chosen from a boolean and the API level, and sends
 * them so that the caller's finished callback runs only after the send call has returned. Every
 * get method passes its flags through addMutabilityFlag before calling PendingIntent. Each send
 * method wraps the callback in an OnFinishedWaiter held in try-with-resources. markSent runs only
 * if send returns normally; close then releases the latch that dispatch waits on, first dropping
 * the callback if send threw.
 */
package com.cyvodex.ad;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.CountDownLatch;

public final class PendingIntentCompat {

    /**
     * Source-retained marker restricted to library scope.
     */
    @Retention(RetentionPolicy.SOURCE)
    @androidx.annotation.RestrictTo({androidx.annotation.RestrictTo.Scope.LIBRARY})
    public @interface LibraryScope {
    }

    /**
     * Wraps the API 26 getForegroundService call; the outer getForegroundService, marked for API
     * 26, calls through it.
     */
    @androidx.annotation.RequiresApi(26)
    public static class Api26Impl {
        private Api26Impl() {
        }

        @androidx.annotation.DoNotInline
        public static PendingIntent getForegroundService(Context context, int requestCode, Intent intent, int flags) {
            return PendingIntent.getForegroundService(context, requestCode, intent, flags);
        }
    }

    /**
     * Wraps the send overload that takes a required permission and options; sendIntentWithOptions
     * and sendIntentWithContext both reach it.
     */
    @androidx.annotation.RequiresApi(23)
    public static class Api23Impl {
        private Api23Impl() {
        }

        @androidx.annotation.DoNotInline
        public static void sendWithOptions(@NonNull PendingIntent pendingIntent, @NonNull Context context, int code, @NonNull Intent intent, @Nullable PendingIntent.OnFinished onFinished, @Nullable Handler handler, @Nullable String requiredPermission, @Nullable Bundle options) throws PendingIntent.CanceledException {
            pendingIntent.send(context, code, intent, onFinished, handler, requiredPermission, options);
        }
    }

    /**
     * One-shot gate between a send call and its finished callback: the latch starts at one and
     * only close opens it.
     */
    public static class OnFinishedWaiter implements Closeable {

        /**
         * The caller's callback; close clears it when the send failed, and dispatch clears it
         * after running it once.
         */
        @Nullable
        public PendingIntent.OnFinished onFinished;
        /**
         * Becomes true only after send returns without throwing.
         */
        public boolean sent;
        public final CountDownLatch latch = new CountDownLatch(1);

        @Nullable
        public PendingIntent.OnFinished getOnFinished() {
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

        public void markSent() {
            this.sent = true;
        }

        public OnFinishedWaiter(@Nullable PendingIntent.OnFinished onFinished) {
            this.onFinished = onFinished;
            this.sent = false;
        }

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
                // Keeps waiting through interrupts and restores the interrupt flag afterwards, so
                // the callback never runs before close.
                while (true) {
                    try {
                        this.latch.await();
                        break;
                    } catch (InterruptedException unused) {
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            PendingIntent.OnFinished onFinished = this.onFinished;
            if (onFinished != null) {
                onFinished.onSendFinished(pendingIntent, intent, resultCode, resultData, resultExtras);
                // Clearing after the call turns any second dispatch into a no-op.
                this.onFinished = null;
            }
        }
    }

    private PendingIntentCompat() {
    }

    /**
     * Immutable requests always get 67108864 ORed in; mutable ones get 33554432 ORed in on API 31
     * and above and keep their flags unchanged below that. For example flags 0 give 67108864 when
     * immutable, 33554432 when mutable on API 33, and 0 when mutable on API 30.
     */
    public static int addMutabilityFlag(boolean isMutable, int flags) {
        return isMutable ? Build.VERSION.SDK_INT >= 31 ? flags | 33554432 : flags : flags | 67108864;
    }

    @NonNull
    public static PendingIntent getActivitiesWithOptions(@NonNull Context context, int requestCode, @SuppressLint("ArrayReturn") @NonNull Intent[] intents, int flags, @Nullable Bundle options, boolean isMutable) {
        return PendingIntent.getActivities(context, requestCode, intents, addMutabilityFlag(isMutable, flags), options);
    }

    @NonNull
    public static PendingIntent getActivities(@NonNull Context context, int requestCode, @SuppressLint("ArrayReturn") @NonNull Intent[] intents, int flags, boolean isMutable) {
        return PendingIntent.getActivities(context, requestCode, intents, addMutabilityFlag(isMutable, flags));
    }

    @Nullable
    public static PendingIntent getActivity(@NonNull Context context, int requestCode, @NonNull Intent intent, int flags, boolean isMutable) {
        return PendingIntent.getActivity(context, requestCode, intent, addMutabilityFlag(isMutable, flags));
    }

    @Nullable
    public static PendingIntent getActivityWithOptions(@NonNull Context context, int requestCode, @NonNull Intent intent, int flags, @Nullable Bundle options, boolean isMutable) {
        return PendingIntent.getActivity(context, requestCode, intent, addMutabilityFlag(isMutable, flags), options);
    }

    @Nullable
    public static PendingIntent getBroadcast(@NonNull Context context, int requestCode, @NonNull Intent intent, int flags, boolean isMutable) {
        return PendingIntent.getBroadcast(context, requestCode, intent, addMutabilityFlag(isMutable, flags));
    }

    /**
     * Needs API 26 and calls through Api26Impl.
     */
    @NonNull
    @androidx.annotation.RequiresApi(26)
    public static PendingIntent getForegroundService(@NonNull Context context, int requestCode, @NonNull Intent intent, int flags, boolean isMutable) {
        return Api26Impl.getForegroundService(context, requestCode, intent, addMutabilityFlag(isMutable, flags));
    }

    @Nullable
    public static PendingIntent getService(@NonNull Context context, int requestCode, @NonNull Intent intent, int flags, boolean isMutable) {
        return PendingIntent.getService(context, requestCode, intent, addMutabilityFlag(isMutable, flags));
    }

    @SuppressLint("LambdaLast")
    public static void sendIntent(@NonNull PendingIntent pendingIntent, int code, @Nullable PendingIntent.OnFinished onFinished, @Nullable Handler handler) throws PendingIntent.CanceledException {
        // If send throws, markSent is skipped, so close drops the callback before releasing the
        // latch, and the exception still propagates to the caller.
        try (OnFinishedWaiter onFinishedWaiter = new OnFinishedWaiter(onFinished)) {
            pendingIntent.send(code, onFinishedWaiter.getOnFinished(), handler);
            onFinishedWaiter.markSent();
        }
    }

    @SuppressLint("LambdaLast")
    public static void sendIntentWithContext(@NonNull PendingIntent pendingIntent, @SuppressLint("ContextFirst") @NonNull Context context, int code, @NonNull Intent intent, @Nullable PendingIntent.OnFinished onFinished, @Nullable Handler handler) throws PendingIntent.CanceledException {
        // Passes null for both the required permission and the options.
        sendIntentWithOptions(pendingIntent, context, code, intent, onFinished, handler, null, null);
    }

    @SuppressLint("LambdaLast")
    public static void sendIntentWithOptions(@NonNull PendingIntent pendingIntent, @SuppressLint("ContextFirst") @NonNull Context context, int code, @NonNull Intent intent, @Nullable PendingIntent.OnFinished onFinished, @Nullable Handler handler, @Nullable String requiredPermission, @Nullable Bundle options) throws PendingIntent.CanceledException {
        // Uses the same waiter steps as sendIntent, through the send overload that takes a
        // permission and options.
        try (OnFinishedWaiter onFinishedWaiter = new OnFinishedWaiter(onFinished)) {
            Api23Impl.sendWithOptions(pendingIntent, context, code, intent, onFinishedWaiter.getOnFinished(), handler, requiredPermission, options);
            onFinishedWaiter.markSent();
        }
    }
}
