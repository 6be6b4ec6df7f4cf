/*
 * Marker interface with no methods, carrying the MarkerAnnotation annotation.
 */
package com.cyvodex.ad;

@MarkerAnnotation
public interface Marker {
}
