/*
 * Declares a final class with no members.
 */
package com.cyvodex.ad;

public final class Marker3 {
}
