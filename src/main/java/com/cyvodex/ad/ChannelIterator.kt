package com.cyvodex.ad

import kotlinx.coroutines.channels.ClosedReceiveChannelException

public interface ChannelIterator<out E> {

  // Suspends until an element is available and returns it; throws once the channel is closed.
  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.3.0, binary compatibility with versions <= 1.2.x")
  @Suppress("INAPPLICABLE_JVM_NAME")
  @JvmName("next")
  public suspend fun suspendNext(): E {
    // A closed channel fails here with ClosedReceiveChannelException; next() is never reached.
    if (!hasNext()) throw ClosedReceiveChannelException("Channel was closed")
    return next()
  }

  /**
   * suspendNext always calls this before next().
   */
  public suspend operator fun hasNext(): Boolean
  public operator fun next(): E
}
