/*
 * Empty final class with no fields or methods.
 */
package com.cyvodex.ad;

public final class UtilityStub {
}
