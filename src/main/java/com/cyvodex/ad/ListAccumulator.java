package com.cyvodex.ad;

import java.util.List;

public enum ListAccumulator implements xz<List, Object, List> {
    INSTANCE;

    public static <T> xz<List<T>, T, List<T>> instance() {
        return (xz<List<T>, T, List<T>>) (xz) INSTANCE;
    }

    /**
     * Adds the item to the given list and returns that same list.
     */
    @Override
    public List apply(List list, Object o) throws Exception {
        list.add(o);
        return list;
    }
}
