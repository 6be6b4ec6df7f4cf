package com.cyvodex.ad;

public interface ObjectProducer extends ComponentOwner<Object> {
    /**
     * Adds produce(), returning an untyped Object, on top of ComponentOwner.
     */
    Object produce();
}
