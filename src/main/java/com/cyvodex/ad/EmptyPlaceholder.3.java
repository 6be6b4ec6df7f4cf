package com.cyvodex.ad;

/**
 * This is a final class with no members, so only the implicit constructor exists.
 */
public final class EmptyPlaceholder {
}
