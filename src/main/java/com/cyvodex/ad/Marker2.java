/*
 * Empty final class with no members, state or behaviour.
 */
package com.cyvodex.ad;

public final class Marker2 {
}
