package com.cyvodex.ad;

/**
 * Declares no members, so it is useful only as a type.
 */
public final class EmptyMarker {
}
