package com.cyvodex.ad;

/**
 * Read side of the request, with the signals and request id each as a string and as bytes.
 */
public interface AdSelectionRequestOrBuilder extends
        Wf2 {

    com.google.protobuf.k
    getSignalsBytes();

    String getSignals();

    com.google.protobuf.k
    getRequestIdBytes();

    String getRequestId();
}
