/*
 * Glide Transition that hands the target's view to a callback when the resource arrives, if the
 * target has a view. It always returns false, so Glide still sets the resource on the target
 * itself.
 */
package com.cyvodex.ad;

import android.view.View;
import com.bumptech.glide.request.transition.Transition;

public class ViewTargetListener<R> implements Transition<R> {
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
    public boolean transition(R resource, Transition.ViewAdapter request) {
        if (request.getView() != null) {
            callback.onViewReady(request.getView());
        }
        return false;
    }
}
