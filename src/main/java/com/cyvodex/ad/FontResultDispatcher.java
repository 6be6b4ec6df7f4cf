/*
 * Delivers font request results to a FontRequestCallback by posting each call onto a Handler, so
 * the callback runs on that handler's thread instead of the caller's. dispatchResult picks between
 * the typeface and failure paths from a TypefaceResult.
 */
package com.cyvodex.ad;

import android.graphics.Typeface;
import android.os.Handler;

public class FontResultDispatcher {

    @NonNull3
    public final FontsContractCompat.FontRequestCallback callback;

    @NonNull3
    public final Handler handler;

    public FontResultDispatcher(@NonNull3 FontsContractCompat.FontRequestCallback callback, @NonNull3 Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * With no handler given, one from CalleeHandler.create is used.
     */
    public FontResultDispatcher(@NonNull3 FontsContractCompat.FontRequestCallback callback) {
        this.callback = callback;
        this.handler = CalleeHandler.create();
    }

    public final void dispatchFailure(final int i) {
        // Copying the callback into a final local lets the posted Runnable capture it; the call
        // itself runs later, whenever the handler processes the message.
        final FontsContractCompat.FontRequestCallback requestCallback = this.callback;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                requestCallback.onTypefaceRequestFailed(i);
            }
        });
    }

    /**
     * A successful result sends its typeface; otherwise its result field is passed on as the
     * failure code.
     */
    public void dispatchResult(@NonNull3 FontRequestWorker.TypefaceResult peek) {
        if (peek.isSuccess()) {
            dispatchTypeface(peek.typeface);
        } else {
            dispatchFailure(peek.result);
        }
    }

    public final void dispatchTypeface(@NonNull3 final Typeface typeface) {
        final FontsContractCompat.FontRequestCallback requestCallback = this.callback;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                requestCallback.onTypefaceRetrieved(typeface);
            }
        });
    }
}
