/*
 * A SelfType whose self() returns its own instance; create() makes a new one on each call.
 */
package com.cyvodex.ad;

public final class IdentitySelfType extends SelfType {
    private IdentitySelfType() {
    }

    public static SelfType create() {
        return new IdentitySelfType();
    }

    @Override
    public SelfType self() {
        return this;
    }
}
