/*
 * Holds a protobuf ByteString value that callers can read and replace.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import com.google.protobuf.ByteString;

public interface ByteStringHolder {
    @NonNull
    ByteString getBytes();

    void setBytes(@NonNull ByteString bytes);
}
