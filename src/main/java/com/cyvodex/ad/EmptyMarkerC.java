/*
 * An empty final class that serves only as a distinct type.
 */
package com.cyvodex.ad;

public final class EmptyMarkerC {
}
