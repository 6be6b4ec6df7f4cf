package com.cyvodex.ad;

import java.util.SortedMap;
import org.apache.commons.collections.functors.InstanceofPredicate;
import org.apache.commons.collections.map.PredicatedSortedMap;

public class SortedMapWrappers {
    public static SortedMap typedView(SortedMap sortedMap, Class cls, Class cls2) {
        // Argument order matters: cls and cls2 reach PredicatedSortedMap in that order.
        return PredicatedSortedMap.decorate(sortedMap, InstanceofPredicate.getInstance(cls), InstanceofPredicate.getInstance(cls2));
    }
}
