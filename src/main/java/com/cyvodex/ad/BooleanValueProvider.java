/*
 * Read-only protobuf message view that exposes one boolean value.
 */
package com.cyvodex.ad;

public interface BooleanValueProvider extends com.google.protobuf.MessageLiteOrBuilder {
    boolean getValue();
}
