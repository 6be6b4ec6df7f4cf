/*
 * Declares read accessors for a value, transaction bytes and a kind, with presence checks for
 * value and transaction.
 */
package com.cyvodex.ad;

import com.google.protobuf.ByteString;

public interface TransactionOrBuilder extends
        ProtoMessageOrBuilder {

    com.google.protobuf.r0 getValue();

    boolean hasValue();

    ByteString getTransaction();

    ValueKind getKind();

    boolean hasTransaction();

    int getKindValue();
}
