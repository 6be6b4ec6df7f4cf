/*
 * An empty final class with no fields, constants or methods.
 */
package com.cyvodex.ad;

public final class BadgeConstants {



}
