package com.cyvodex.ad;

/**
 * Declares no fields or methods and cannot be subclassed.
 * Declares no members, so it is useful only as a type.
 * Declares no fields or methods, so it carries nothing beyond its type.
 */
public final class EmptyMarker {}
