package com.cyvodex.ad;

/**
 * Handles an incoming call: starts it and returns the listener that receives its request messages.
 *
 * @param <RequestT> parsed type of request message.
 * @param <ResponseT> parsed type of response message.
 */
@ThreadSafe
public interface RequestHandler<RequestT, ResponseT> {

    /**
     * Called to start a call.
     */
    ServerCall.Listener<RequestT> startCall(final ServerCall<RequestT, ResponseT> call, final Metadata headers);
}
