/*
 * An empty final class; it declares no fields, methods or constructors.
 */
package com.cyvodex.ad;

public final class Defaults {
}
