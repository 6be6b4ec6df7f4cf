/*
 * Orders StoredPicture objects by ascending id; an argument of any other type fails the cast.
 */
package com.cyvodex.ad;

import java.util.Comparator;

public final class PictureIdComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonUtils.compareValues(((StoredPicture) first).getId(), ((StoredPicture) second).getId());
    }
}
