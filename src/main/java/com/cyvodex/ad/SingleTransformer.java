package com.cyvodex.ad;

/**
 * Turns an m72 of Upstream into an H82 of Downstream.
 */
public interface SingleTransformer<Upstream, Downstream> {

    @ls2
    H82<Downstream> apply(@ls2 m72<Upstream> upstream);
}
