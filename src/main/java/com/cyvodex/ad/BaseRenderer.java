/*
 * Abstract base that holds a listener and a session, set together by init and cleared together by
 * reset. Subclasses supply createRenderers and handleMessage and may override the no-op audio
 * sink, volume and readiness hooks. Between init and reset, notifyListener forwards to the
 * listener's release.
 */
package com.cyvodex.ad;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Base class that keeps a {@link Releasable} listener and a {@link Session}.
 */
public abstract class BaseRenderer {

    /**
     * Listener notified by {@link BaseRenderer#notifyListener()}.
     */
    public interface Releasable {
        /**
         * Called from {@link BaseRenderer#notifyListener()}.
         */
        void release();
    }

    @Nullable3
    public Releasable listener;
    @Nullable3
    public Session session;


    public final Session getSession() {
        return Assertions.k(session);
    }


    public SelectionParameters getCapabilities() {
        return SelectionParameters.DEFAULT;
    }

    public abstract SelectionResult createRenderers(
            Renderer[] renderers,
            TrackGroups trackGroups,
            com.google.android.exoplayer2.source.m.b periodId,
            com.google.android.exoplayer2.G timeline)
            throws ExoPlaybackException;

    public void setAudioSink(com.google.android.exoplayer2.audio.a audioSink) {
        // Do nothing.
    }

    public void setVolume(SelectionParameters volume) {
        // Do nothing.
    }

    @CallTrace
    public void init(Releasable listener, Session session) {
        this.listener = listener;
        this.session = session;
    }

    /**
     * Does nothing when no listener is set, for example before init or after reset.
     */
    public final void notifyListener() {
        if (listener != null) {
            listener.release();
        }
    }

    /**
     * Defaults to not ready; subclasses override this to report readiness.
     */
    public boolean isReady() {
        return false;
    }

    public abstract void handleMessage(@Nullable3 Object message);

    @CallTrace
    public void reset() {
        listener = null;
        session = null;
    }
}
