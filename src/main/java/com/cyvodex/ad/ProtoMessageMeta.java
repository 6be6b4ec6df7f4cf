/*
 * Exposes a default instance, a syntax and a MessageSet wire-format flag.
 */
package com.cyvodex.ad;

import com.google.protobuf.Y;

@ProtoAnnotation
public interface ProtoMessageMeta {
    Y getDefaultInstance();

    Syntax getSyntax();

    boolean isMessageSetWireFormat();
}
