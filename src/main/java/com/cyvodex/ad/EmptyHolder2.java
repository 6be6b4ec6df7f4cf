/*
 * Declares a final class with no fields, methods or explicit constructors.
 */
package com.cyvodex.ad;

public final class EmptyHolder2 {
}
