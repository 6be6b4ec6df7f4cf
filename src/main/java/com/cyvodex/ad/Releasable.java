/*
 * Contract with a single no-argument release method and no return value.
 */
package com.cyvodex.ad;

public interface Releasable {
  void release();
}
