/*
 * Serializes pass-by-reference values as plain string ids tied to one Endpoint. Outgoing local
 * references get a fresh id, are recorded in the endpoint's reference tracker and are bound to it.
 * Incoming ids are recorded the same way and wrapped as remote references.
 */
package com.cyvodex.ad;

import java.util.Collection;

public final class EndpointSerializer implements ArraySerializerMarker<PassByReference> {

    @NotNull
    public final Endpoint endpoint;

    @NotNull
    public final SerialDescriptor descriptor;

    public EndpointSerializer(@NotNull Endpoint endpoint) {
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        this.endpoint = endpoint;
        // The wire form is a single string, the reference id, so the descriptor is a primitive
        // STRING kind.
        this.descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("PassByReference", PrimitiveKind.STRING.INSTANCE);
    }

    @NotNull
    @Override public PassByReference deserialize(@NotNull Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        String readString = decoder.decodeString();
        ((Collection)endpoint.getReferenceTracker().getIncomingIds()).add(readString);
        return new RemoteReference(readString, endpoint);
    }

    @NotNull
    public final Endpoint getEndpoint() {
        return this.endpoint;
    }

    @NotNull
    @Override public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull PassByReference value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        // Only local objects can be sent by reference; any other PassByReference, such as a
        // RemoteReference, fails with IllegalArgumentException.
        if (!(value instanceof LocalReference)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // A new id is generated on every call, so serializing the same reference twice gives it
        // two ids.
        String endpointId = endpoint.generateId();
        LocalReference localReference = (LocalReference)value;
        // Targets that implement ReferenceIdReceiver learn their own id before it is written.
        if (localReference.getTarget() instanceof ReferenceIdReceiver) {
            ((ReferenceIdReceiver)localReference.getTarget()).assignId(endpointId);
        }
        ((Collection)endpoint.getReferenceTracker().getOutgoingIds()).add(endpointId);
        // Binding happens before encoding, so the reference is tied to the endpoint and id by the
        // time the id is on the wire.
        localReference.bind(endpoint, endpointId);
        encoder.encodeString(endpointId);
    }
}
