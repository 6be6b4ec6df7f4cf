/*
 * Read accessors shared by a protobuf-lite message and its builder: a string source, also
 * available as bytes, and a map of string keys to long counters.
 */
package com.cyvodex.ad;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.Map;

public interface MetricsOrBuilder extends MessageLiteOrBuilder {
    boolean containsCounters(String str);

    @Deprecated
    Map<String, Long> getCounters();

    int getCountersCount();

    Map<String, Long> getCountersMap();

    long getCountersOrDefault(String str, long j);

    long getCountersOrThrow(String str);

    String getSource();

    com.google.protobuf.ByteString getSourceBytes();
}
