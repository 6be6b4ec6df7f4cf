/*
 * Range-matching contract offered for both CharSequence and char array input.
 */
package com.cyvodex.ad;

public interface CharRangeMatcher {
    public boolean matchesSequence(CharSequence sequence, int start, int end);

    public boolean matchesChars(char[] chars, int start, int end);
}
