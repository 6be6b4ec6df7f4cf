/*
 * Abstract sender for requests of type I. send delegates to sendWithCallback with null options, so
 * subclasses implement sending and cancellation and expose the ActivityResultContract that they
 * use.
 */
package com.cyvodex.ad;

import android.annotation.SuppressLint;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

public abstract class RequestSink<I> {
    @MainThread
    public abstract void cancel();

    public abstract @NonNull ActivityResultContract<I, ?> getAdapter();

    public void send(@SuppressLint("UnknownNullness") I request) {
        sendWithCallback(request, null);
    }

    public abstract void sendWithCallback(@SuppressLint("UnknownNullness") I request, @Nullable ActivityOptionsCompat callback);
}
