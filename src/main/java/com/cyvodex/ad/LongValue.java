/*
 * A protobuf message-or-builder contract that exposes one long through getValue.
 */
package com.cyvodex.ad;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LongValue extends MessageLiteOrBuilder {
    public long getValue();
}
