/*
 * Shared RxJava BiFunction that adds each item to the list it is given and returns that same list;
 * instance() casts it to typed form.
 */
package com.cyvodex.ad;
import io.reactivex.functions.BiFunction;

import java.util.List;

public enum ListAccumulator implements BiFunction<List, Object, List> {
    INSTANCE;

    public static <T> BiFunction<List<T>, T, List<T>> instance() {
        return (BiFunction<List<T>, T, List<T>>) (BiFunction) INSTANCE;
    }

    @Override
    public List apply(List list, Object o) throws Exception {
        list.add(o);
        return list;
    }
}
