package com.cyvodex.ad;

import android.view.View;

public class ViewTargetListener<R> implements ViewTarget<R> {
    /**
     * Callback that receives the view of the request.
     */
    public interface ViewCallback {
        void onViewReady(View view);
    }

    public final ViewCallback callback;

    public ViewTargetListener(ViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onResourceReady(R resource, ViewTarget.Request request) {
        // The callback runs only when the request has a view.
        if (request.getView() != null) {
            callback.onViewReady(request.getView());
        }
        // Returns false every time, whether or not the callback ran.
        return false;
    }
}
