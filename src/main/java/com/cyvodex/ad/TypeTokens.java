/*
 * Builds a TypedInstance from a new anonymous CapturedType subclass and its class.
 */
package com.cyvodex.ad;

public class TypeTokens {

    private TypeTokens() {
    }

    public static TypedInstance<?> create() {
        return TypedInstance.of(new CapturedType() {
        }, CapturedType.class);
    }
}
