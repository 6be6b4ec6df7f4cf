/*
 * Protobuf message view that exposes a schema version string and a raw byte payload.
 */
package com.cyvodex.ad;

public interface ProtoEnvelope extends
        com.google.protobuf.MessageLiteOrBuilder {

    String getSchemaVersion();

    com.google.protobuf.ByteString getPayload();
}
