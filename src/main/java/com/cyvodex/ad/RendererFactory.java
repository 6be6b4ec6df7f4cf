/*
 * Single method returning an array built for the given event handler and the four listener or
 * output arguments.
 */
package com.cyvodex.ad;

import android.os.Handler;

public interface RendererFactory {
    com.google.android.exoplayer2.A[] createRenderers(
            Handler eventHandler,
            Gt4 videoRendererEventListener,
            com.google.android.exoplayer2.audio.b audioRendererEventListener,
            G14 textRendererOutput,
            yg2 metadataRendererOutput
    );
}
