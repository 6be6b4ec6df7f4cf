/*
 * Implements HostService by handing calls to collaborators given at construction: service lookups
 * go to the Endpoint, timer calls to the EventLoop, log calls to Logging, and bind notices to the
 * EventListener with the Zipline. close uses the interface's default implementation. It keeps no
 * state beyond the four references.
 */
package com.cyvodex.ad;

import java.util.Set;

import app.cash.zipline.EventListener;
import app.cash.zipline.Zipline;

public final class ZiplineBridge implements HostService {

    @NotNull
    public final Endpoint endpoint;

    @NotNull
    public final EventListener eventListener;

    @NotNull
    public final EventLoop eventLoop;

    @NotNull
    public final Zipline zipline;

    public ZiplineBridge(@NotNull Endpoint endpoint, @NotNull Zipline zipline, @NotNull EventListener eventListener, @NotNull EventLoop eventLoop) {
        // These checks fail fast with an exception naming the parameter if any argument is null.
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        Intrinsics.checkNotNullParameter(zipline, "zipline");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        Intrinsics.checkNotNullParameter(eventLoop, "eventLoop");
        this.endpoint = endpoint;
        this.zipline = zipline;
        this.eventListener = eventListener;
        this.eventLoop = eventLoop;
    }

    @Override
    public void close() {
        HostService.DefaultImpls.close(this);
    }

    @Override
    public void dispatch(int i) {
        // Forwards id i to the event loop's cancelDelayed.
        this.eventLoop.cancelDelayed(i);
    }

    @Override
    public void dispatchRange(int i, int i2) {
        // Passes both values unchanged to scheduleDelayed.
        this.eventLoop.scheduleDelayed(i, i2);
    }

    @Override
    public void logMessage(@NotNull String level, @NotNull String message, @Nullable2 Throwable th) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(message, "message");
        // th may be null; only level and message are checked.
        Logging.log(level, message, th);
    }

    @Override
    @Nullable2
    public ServiceType takeService(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Returns whatever the endpoint maps name to, possibly null.
        return this.endpoint.serviceType(name);
    }

    @Override
    @NotNull
    public Set<String> bindingNames() {
        return this.endpoint.serviceNames();
    }

    @Override
    public void onServiceBound(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.eventListener.w(this.zipline, name);
    }
}
