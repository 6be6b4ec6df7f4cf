/*
 * Dagger builder whose two bind methods each add a value to the graph and return the builder for
 * chaining. build then produces a FeatureRepositoryImpl.
 */
package com.cyvodex.ad;

import androidx.lifecycle.w;

import dagger.BindsInstance;

@fr0.a
public interface ComponentBuilder {
    ComponentBuilder bindCoreInstance(@BindsInstance Context context);

    ComponentBuilder bindLifecycleOwner(@BindsInstance w lifecycleOwner);

    FeatureRepositoryImpl build();
}
