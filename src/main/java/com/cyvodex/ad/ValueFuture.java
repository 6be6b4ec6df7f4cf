/*
 * A resolvable future that makes the completion methods of AbstractResolvableFuture public. The
 * private constructor makes create the only way to obtain one. Each setter returns whether this
 * call completed the future. setFuture makes the result follow another ListenableFuture.
 */
package com.cyvodex.ad;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.concurrent.futures.AbstractResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class ValueFuture<V> extends AbstractResolvableFuture<V> {
  /** Creates a new {@code ValueFuture}. */
  public static <V> ValueFuture<V> create() {
    return new ValueFuture<>();
  }

  private ValueFuture() {}

  @Override
  public boolean set(@Nullable V value) {
    // Returns false if the future is already done or already tied to another future.
    return super.set(value);
  }

  @Override
  public boolean setException(Throwable throwable) {
    return super.setException(throwable);
  }

  @Override
  public boolean setFuture(ListenableFuture<? extends V> future) {
    return super.setFuture(future);
  }
}
