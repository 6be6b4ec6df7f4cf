package com.cyvodex.ad;

/**
 * Declares no fields or methods and cannot be subclassed.
 * This is a final class with no members, so only the implicit constructor exists.
 */
public final class EmptyPlaceholder implements AdapterItem {}
