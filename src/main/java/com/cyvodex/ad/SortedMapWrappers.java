package com.cyvodex.ad;

import java.util.SortedMap;

public class SortedMapWrappers {
    public static SortedMap typedView(SortedMap sortedMap, Class cls, Class cls2) {
        // Argument order matters: cls and cls2 reach TypedSortedMap in that order.
        return new TypedSortedMap(sortedMap, ClassKeys.toKey(cls), ClassKeys.toKey(cls2));
    }
}
