/*
 * DataStore corruption handler that rethrows each CorruptionException unchanged, so the failure
 * reaches the caller and no replacement value is produced.
 */
package com.cyvodex.ad;

import androidx.datastore.core.CorruptionException;

public final class RethrowCorruptionHandler<T> implements CorruptionHandler<T> {
    @Override
    @Nullable2
    public Object handleCorruption(@NonNull CorruptionException ex,
                                   @NonNull Continuation<? super T> continuation) throws CorruptionException {
        throw ex;
    }
}
