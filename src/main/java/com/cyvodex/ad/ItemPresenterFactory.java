/*
 * Dependency-injection factory that builds a new ItemViewHolder on each get. Each call takes a
 * LayoutInflater, a parent ViewGroup and an ItemDataSource from its three providers. create wires
 * a factory from providers, and newInstance builds a holder directly from concrete values.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import javax.inject.Provider;

@XY2
@hs3
@nf0
public final class ItemPresenterFactory implements aT0<ItemViewHolder> {
    public final Provider<LayoutInflater> inflaterProvider;
    public final Provider<ViewGroup> groupProvider;
    public final Provider<ItemDataSource> presenterProvider;

    public ItemPresenterFactory(Provider<LayoutInflater> provider, Provider<ViewGroup> provider2, Provider<ItemDataSource> provider3) {
        this.inflaterProvider = provider;
        this.groupProvider = provider2;
        this.presenterProvider = provider3;
    }

    @Override
    public ItemViewHolder get() {
        // The providers are queried on every call, so each holder receives whatever instances they
        // return at that moment.
        return newInstance(this.inflaterProvider.get(), this.groupProvider.get(), this.presenterProvider.get());
    }

    public static ItemPresenterFactory create(Provider<LayoutInflater> provider, Provider<ViewGroup> provider2, Provider<ItemDataSource> provider3) {
        return new ItemPresenterFactory(provider, provider2, provider3);
    }

    public static ItemViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup viewGroup, ItemDataSource itemDataSource) {
        return new ItemViewHolder(layoutInflater, viewGroup, itemDataSource);
    }
}
