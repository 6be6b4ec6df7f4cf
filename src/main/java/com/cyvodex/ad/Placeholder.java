package com.cyvodex.ad;

/**
 * Declares no fields or methods, so its instances carry no state.
 * Final class with no members, so it holds no state.
 */
public final class Placeholder {
}
