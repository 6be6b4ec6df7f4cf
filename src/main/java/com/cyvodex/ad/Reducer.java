package com.cyvodex.ad;

/**
 * Combines an input with a result into a new input, which may be null.
 */
public interface Reducer<TInput, TResult> {
    @Nullable3
    TInput reduce(TInput input, TResult result);
}
