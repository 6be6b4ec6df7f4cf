package com.cyvodex.ad;

import java.util.HashMap;
import java.util.Map;

public final class CharSequenceCounter {

    private CharSequenceCounter() {
        // Private constructor to prevent instantiation
    }

    /**
     * 📝 Counts occurrences of CharSequence elements in an array.
     *
     * @param sequences Array of CharSequences
     * @return Map of unique elements with corresponding occurrence counts
     */
    public static Map<CharSequence, Integer> countOccurrences(CharSequence[] sequences) {
        // Keys use each element's equals, so a String and a StringBuilder with the same text are
        // counted separately. For example, {"a","b","a"} gives a=2, b=1, and an empty array gives
        // an empty map.
        Map<CharSequence, Integer> counts = new HashMap<>();

        // 🔄 Iterate through each CharSequence element
        for (CharSequence sequence : sequences) {
            // 📌 Increment count in map (starting at 1 if not present)
            if (counts.containsKey(sequence)) {
                counts.put(sequence, counts.get(sequence) + 1);
            } else {
                counts.put(sequence, 1);
            }
        }

        return counts;
    }
}
