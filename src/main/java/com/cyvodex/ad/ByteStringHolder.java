package com.cyvodex.ad;

import com.google.protobuf.ByteString;

/**
 * Both the getter and the setter are marked non-null.
 */
public interface ByteStringHolder {
    @NonNull3
    ByteString getBytes();

    void setBytes(@NonNull3 ByteString bytes);
}
