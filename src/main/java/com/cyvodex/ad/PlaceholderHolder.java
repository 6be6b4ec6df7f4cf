/*
 * Declares an empty final class with no members or behaviour.
 */
package com.cyvodex.ad;

public final class PlaceholderHolder {
}
