package com.cyvodex.ad;

public abstract class RequestSink<I> {
    @uZ1
    public abstract void cancel();

    public abstract @os2 R5<I, ?> getAdapter();

    /**
     * Same as sendWithCallback with a null callback.
     */
    public void send(@WU3("UnknownNullness") I request) {
        sendWithCallback(request, null);
    }

    public abstract void sendWithCallback(@WU3("UnknownNullness") I request, @Yt2 I5 callback);
}
