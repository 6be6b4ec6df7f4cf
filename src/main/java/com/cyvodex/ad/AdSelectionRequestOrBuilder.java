/*
 * Read accessors for a protobuf lite message holding signals and a request id, each as a String or
 * as raw bytes.
 */
package com.cyvodex.ad;

public interface AdSelectionRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    com.google.protobuf.ByteString
    getSignalsBytes();

    String getSignals();

    com.google.protobuf.ByteString
    getRequestIdBytes();

    String getRequestId();
}
