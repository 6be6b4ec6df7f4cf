/*
 * Interface that combines an input with a result and returns a value of the input type, which may
 * be null.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;

public interface Reducer<TInput, TResult> {
    @Nullable
    TInput reduce(TInput input, TResult result);
}
