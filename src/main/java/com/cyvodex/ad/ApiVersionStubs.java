/*
 * Holds three empty static methods; each carries only a Kotlin version annotation.
 */
package com.cyvodex.ad;

import kotlin.SinceKotlin;

public final class ApiVersionStubs {
    @SinceKotlin(version = "1.1")
    public static void stubOne() {
    }

    @SinceKotlin(version = "1.4")
    public static void stubTwo() {
    }

    @SinceKotlin(version = "1.1")
    public static void stubThree() {
    }
}
