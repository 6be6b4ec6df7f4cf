/*
 * Holds either a segment or the Z00.a() closed marker; segment throws IllegalStateException when
 * closed.
 */
package com.cyvodex.ad

@JvmInline
public value class SegmentOrClosed<S : Lt3<S>>(
  public val value: Any?
) {
  public val segment: S
    get() {
      if (value === Z00.a()) error("Does not contain segment")
      @Suppress("UNCHECKED_CAST")
      return value as S
    }

  public val isClosed: Boolean
    get() = value === Z00.a()
}
