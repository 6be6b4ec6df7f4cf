/*
 * Subclass of u12 that cannot be instantiated elsewhere, through its private constructor.
 */
package com.cyvodex.ad;

public final class BaseUtils2 extends u12 {
    private BaseUtils2() {
        super();
    }
}
