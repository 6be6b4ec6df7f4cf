package com.cyvodex.ad;

/**
 * Message type exposing one long value through getValue.
 */
public interface LongValue extends BaseMessage {
    public long getValue();
}
