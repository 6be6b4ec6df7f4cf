/*
 * Turns a Maybe of Upstream values into a MaybeSource of Downstream values.
 */
package com.cyvodex.ad;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.annotations.NonNull;

public interface SingleTransformer<Upstream, Downstream> {

    @NonNull
    MaybeSource<Downstream> apply(@NonNull Maybe<Upstream> upstream);
}
