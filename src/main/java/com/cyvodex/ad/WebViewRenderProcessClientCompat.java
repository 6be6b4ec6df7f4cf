package com.cyvodex.ad;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

/**
 * Compat version of {@link WebViewRenderProcessClient} listener used for tracking
 * web view render process state (available since API level 29).
 */
@RequiresApi(29)
public class WebViewRenderProcessClientCompat extends WebViewRenderProcessClient {
    /**
     * Both callbacks read this field on each event, so reassigning it redirects later events.
     */
    public RenderProcessListener listener;

    public WebViewRenderProcessClientCompat(@NonNull3 RenderProcessListener listener) {
        this.listener = listener;
    }

    @Nullable3
    public RenderProcessListener getListener() {
        return listener;
    }

    /**
     * The platform renderer may be null. It goes through RenderProcessInfo.wrap either way, and
     * the listener gets only the wrapped value.
     */
    @Override
    public void onRenderProcessResponsive(
            @NonNull3 WebView view, @Nullable3 WebViewRenderProcess renderer) {
        // wrap the renderer instance
        listener.onResponsive(view, RenderProcessInfo.wrap(renderer));
    }

    @Override
    public void onRenderProcessUnresponsive(
            @NonNull3 WebView view, @Nullable3 WebViewRenderProcess renderer) {
        // wrap the renderer instance
        listener.onUnresponsive(view, RenderProcessInfo.wrap(renderer));
    }
}
