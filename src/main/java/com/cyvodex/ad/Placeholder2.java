/*
 * Empty non-final class with no members, so it can be subclassed.
 */
package com.cyvodex.ad;

public class Placeholder2 {
}
