/*
 * A final class with no fields or methods; it only names a type.
 */
package com.cyvodex.ad;

public final class EmptyMarkerB {
}
