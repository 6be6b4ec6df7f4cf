/*
 * Final class with no members or behaviour of its own.
 */
package com.cyvodex.ad;

public final class EmptyMarker4 {
}
