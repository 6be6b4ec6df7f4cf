/*
 * Empty final class with no members or behaviour.
 */
package com.cyvodex.ad;

public final class Placeholder4 {
}
