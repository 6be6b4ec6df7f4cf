package com.cyvodex.ad;

/**
 * Declares a final class with no fields, methods or constructors of its own.
 */
public final class EmptyMarker2 {
}
