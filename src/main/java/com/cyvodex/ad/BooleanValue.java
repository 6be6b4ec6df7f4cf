/*
 * A protobuf message-or-builder contract that exposes one boolean through getValue.
 */
package com.cyvodex.ad;

import com.google.protobuf.MessageLiteOrBuilder;

public interface BooleanValue extends MessageLiteOrBuilder {
  public boolean getValue();
}
