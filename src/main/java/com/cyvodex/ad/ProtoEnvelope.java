package com.cyvodex.ad;

/**
 * Read access to a message's schema version and payload.
 */
public interface ProtoEnvelope extends
        MessageOrBuilder {

    String getSchemaVersion();

    com.google.protobuf.k getPayload();
}
