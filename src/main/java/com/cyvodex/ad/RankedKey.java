/*
 * Pairs a SortKey with an integer rank and offers two orderings over such pairs. BY_KEY_THEN_RANK
 * sorts by key and breaks ties by rank; BY_RANK_THEN_KEY does the reverse. Both comparators
 * delegate to the static compare methods, which can also be called directly.
 */
package com.cyvodex.ad;

import java.util.Comparator;

public class RankedKey {
    public final SortKey key;
    public final int rank;
    public static final Comparator<RankedKey> BY_KEY_THEN_RANK = (left, right) -> compareByKeyThenRank(left, right);
    public static final Comparator<RankedKey> BY_RANK_THEN_KEY = (left, right) -> compareByRankThenKey(left, right);

    public RankedKey(SortKey key, int rank) {
        this.key = key;
        this.rank = rank;
    }

    public int getRank() {
        return this.rank;
    }

    public SortKey getKey() {
        return this.key;
    }

    public static int compareByKeyThenRank(RankedKey left, RankedKey right) {
        int result = left.key.compareTo(right.key);
        // Rank decides only when the keys compare equal: two entries with the same key and ranks 2
        // and 5 are ordered by compareInts(2, 5). A null key on the left throws
        // NullPointerException.
        return result != 0 ? result : CompareUtil.compareInts(left.rank, right.rank);
    }

    public static int compareByRankThenKey(RankedKey left, RankedKey right) {
        int result = CompareUtil.compareInts(left.rank, right.rank);
        // Keys are consulted only when the ranks compare equal, so keys matter only among entries
        // of the same rank.
        return result != 0 ? result : left.key.compareTo(right.key);
    }
}
