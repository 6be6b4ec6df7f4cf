/*
 * Final subclass of BaseInitializer with only a private constructor, so no other class can create
 * one.
 */
package com.cyvodex.ad;

public final class AppInitializer extends BaseInitializer {
  private AppInitializer() {}
}
