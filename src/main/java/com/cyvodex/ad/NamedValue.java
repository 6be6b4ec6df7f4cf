/*
 * Immutable pairing of a string name with an int, implementing Labeled.
 */
package com.cyvodex.ad;

public final class NamedValue implements Labeled {
    public final String name;
    public final int value;

    public NamedValue(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
