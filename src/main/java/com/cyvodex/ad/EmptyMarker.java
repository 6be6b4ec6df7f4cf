package com.cyvodex.ad;

/**
 * Declares no fields or methods and cannot be subclassed.
 */
public final class EmptyMarker {}
