/*
 * Declares an empty final class that has no members, no state and no behavior.
 */
package com.cyvodex.ad;

public final class EmptyHolder4 {
}
