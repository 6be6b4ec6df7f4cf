/*
 * Wraps text so that a run in one direction stays readable inside text of the other direction,
 * using Unicode embedding and mark characters. A formatter's context direction, flags and
 * heuristic are fixed when it is built, and Builder hands back the shared LTR or RTL instance when
 * its settings are the defaults. unicodeWrap asks the heuristic for the text's direction and adds
 * an RLE/LRE…PDF embedding when that differs from the context. It then lets markBefore and
 * markAfter pick an LRM or RLM for each edge. Those two rely on DirectionalityEstimator, which
 * scans forward for the entry direction or backward for the exit direction.
 */
package com.cyvodex.ad;

import android.text.SpannableStringBuilder;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public final class BidiFormatter {
    /**
     * Equals FLAG_STEREO_RESET, so formatters built with the defaults may add a mark before the
     * wrapped text as well as after it.
     */
    public static final int DEFAULT_FLAGS = 2;
    public static final TextDirectionHeuristicCompat DEFAULT_TEXT_DIRECTION_HEURISTIC = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    /**
     * The estimator and the static direction helpers return these values as literals: -1
     * left-to-right, 1 right-to-left, 0 when no character decides.
     */
    public static final int DIR_LTR = -1;
    public static final int DIR_RTL = 1;
    public static final int DIR_UNKNOWN = 0;
    public static final String EMPTY_STRING = "";
    public static final int FLAG_STEREO_RESET = 2;
    /**
     * LRE, RLE and PDF are the Unicode controls that open a left-to-right or right-to-left
     * embedding and close it; LRM and RLM are the zero-width direction marks.
     */
    public static final char LRE = 8234;
    public static final char LRM = 8206;
    /**
     * Assigned in the static block below, from LRM and RLM, so the marks can be returned as
     * strings.
     */
    public static final String LRM_STRING;
    public static final char PDF = 8236;
    public static final char RLE = 8235;
    public static final char RLM = 8207;
    public static final String RLM_STRING;
    /**
     * All three instance fields are final, so one formatter can be shared by many callers, as LTR
     * and RTL are.
     */
    public final boolean isRtlContext;
    public final int flags;
    public final TextDirectionHeuristicCompat textDirectionHeuristic;
    /**
     * Both shared instances use stereo reset and the first-strong heuristic; Builder.build returns
     * one of these instead of allocating whenever its settings match.
     */
    public static final BidiFormatter LTR = new BidiFormatter(false, 2, DEFAULT_TEXT_DIRECTION_HEURISTIC);
    public static final BidiFormatter RTL = new BidiFormatter(true, 2, DEFAULT_TEXT_DIRECTION_HEURISTIC);

    /**
     * Every constructor goes through setRtlContext, which also resets the heuristic and flags to
     * their defaults.
     */
    public static final class Builder {
        public int flags;
        public boolean rtlContext;
        public TextDirectionHeuristicCompat textDirectionHeuristic;

        /**
         * Takes the context direction from the JVM default locale at the moment the builder is
         * created.
         */
        public Builder() {
            setRtlContext(BidiFormatter.isRtlLocale(Locale.getDefault()));
        }

        public static BidiFormatter getDefaultDirection(boolean z) {
            return z ? BidiFormatter.RTL : BidiFormatter.LTR;
        }

        /**
         * Because this resets the heuristic and flags, calling it after setStereoReset or
         * setTextDirectionHeuristic discards those settings.
         */
        public final void setRtlContext(boolean z) {
            this.rtlContext = z;
            this.textDirectionHeuristic = BidiFormatter.DEFAULT_TEXT_DIRECTION_HEURISTIC;
            this.flags = 2;
        }

        /**
         * Example: new Builder(true).build() keeps flags 2 and the default heuristic, so it
         * returns RTL itself, while setStereoReset(false) drops flags to 0 and forces a new
         * formatter. The heuristic is compared by identity, so any other heuristic object also
         * gets a new instance.
         */
        public BidiFormatter build() {
            return (this.flags == 2 && this.textDirectionHeuristic == BidiFormatter.DEFAULT_TEXT_DIRECTION_HEURISTIC) ? getDefaultDirection(this.rtlContext) : new BidiFormatter(this.rtlContext, this.flags, this.textDirectionHeuristic);
        }

        /**
         * Sets or clears the bit with value 2; -3 has every bit except that one, so other flag
         * bits survive. Example: flags 2 becomes 0 when cleared.
         */
        public Builder setStereoReset(boolean z) {
            if (z) {
                this.flags |= 2;
            } else {
                this.flags &= -3;
            }
            return this;
        }

        /**
         * There is no null check here; a null heuristic is stored and only fails when isRtl or
         * unicodeWrap calls it.
         */
        public Builder setTextDirectionHeuristic(TextDirectionHeuristicCompat heuristic) {
            this.textDirectionHeuristic = heuristic;
            return this;
        }

        public Builder(Locale locale) {
            setRtlContext(BidiFormatter.isRtlLocale(locale));
        }

        /**
         * Context direction is given directly, so no locale lookup happens.
         */
        public Builder(boolean z) {
            setRtlContext(z);
        }
    }

    /**
     * Walks a CharSequence one code point at a time in either direction. charIndex is the cursor
     * shared by next/previousDirectionality and the skip helpers. Each scan method resets it
     * before starting, so one estimator can run both scans in turn.
     */
    public static class DirectionalityEstimator {
        /**
         * Holds Character.getDirectionality results for every char value below
         * DIR_TYPE_CACHE_SIZE; higher values are looked up on each call.
         */
        public static final byte[] DIR_TYPE_CACHE;
        public static final int DIR_TYPE_CACHE_SIZE = 1792;
        /**
         * Cursor between chars: nextDirectionality reads the char at charIndex,
         * previousDirectionality reads the one just before it.
         */
        public int charIndex;
        /**
         * Holds the last char read; the skip helpers put back '<', '>' or ';' when they rewind.
         */
        public char lastChar;
        public final int length;
        /**
         * When true, tags and entities collapse into one neutral step; getEntryDirection and
         * getExitDirection pass false, so they never take these branches.
         */
        public final boolean isHtml;
        public final CharSequence text;

        static {
            byte[] bArr = new byte[DIR_TYPE_CACHE_SIZE];
            DIR_TYPE_CACHE = bArr;
            for (int i = 0; i < DIR_TYPE_CACHE_SIZE; i++) {
                bArr[i] = Character.getDirectionality(i);
            }
        }

        public DirectionalityEstimator(CharSequence charSequence, boolean z) {
            this.text = charSequence;
            this.isHtml = z;
            this.length = charSequence.length();
        }

        public static byte getCachedDirectionality(char c) {
            // char is unsigned, so any c below 1792 is a valid table index.
            return c < 1792 ? DIR_TYPE_CACHE[c] : Character.getDirectionality(c);
        }

        /**
         * Directionality codes are Character constants: 0 left-to-right, 1 and 2 right-to-left, 9
         * boundary neutral, 14-15 LRE/LRO, 16-17 RLE/RLO, 18 PDF. A strong char at depth 0 answers
         * at once, and any other char at depth 0 is skipped, so "12abc" yields -1 and "123" yields
         * 0. Inside an embedding, the first char that is not boundary neutral fixes
         * firstNonEmptyEmbeddingLevel and ends the loop.
         */
        public int getEntryDirectionality() {
            this.charIndex = 0;
            int firstNonEmptyEmbeddingLevel = 0;
            int embeddingDirection = 0;
            int embeddingLevel = 0;
            while (this.charIndex < this.length && firstNonEmptyEmbeddingLevel == 0) {
                switch (nextDirectionality()) {
                    case 0:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case 1:
                    case 2:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case 9:
                        break;
                    case 14:
                    case 15:
                        embeddingLevel++;
                        embeddingDirection = -1;
                        break;
                    case 16:
                    case 17:
                        embeddingLevel++;
                        embeddingDirection = 1;
                        break;
                    case 18:
                        embeddingLevel--;
                        embeddingDirection = 0;
                        break;
                    default:
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                }
            }
            // No deciding char was seen, as with empty text or text of only digits and spaces.
            if (firstNonEmptyEmbeddingLevel == 0) {
                return 0;
            }
            // An opener with no PDF after it decides. Example: RLE then 'a' leaves level 1 and
            // direction 1, so the result is right-to-left even though 'a' is left-to-right.
            if (embeddingDirection != 0) {
                return embeddingDirection;
            }
            // Walk back to find the embedding that opened the first strong character's level
            while (this.charIndex > 0) {
                // Example: for RLE LRE PDF 'a', the forward pass ends at level 1 with direction 0.
                // Going back, PDF raises the level to 2, and LRE at level 2 lowers it to 1. RLE at
                // level 1 then matches and returns 1.
                switch (previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case 18:
                        embeddingLevel++;
                        break;
                    default:
                        break;
                }
            }
            // Reached when no opener matches the level, for example with "PDF a", where the level
            // drops to -1.
            return 0;
        }

        /**
         * Scans backward from the end; a PDF raises the depth and an opener lowers it. A strong
         * char at depth 0 answers at once, and the first deciding char inside an embedding records
         * its depth. The opener that brings the scan back to that depth gives the answer. Example:
         * for RLE 'x' PDF, PDF makes depth 1, 'x' records 1, and RLE at depth 1 returns 1.
         */
        public int getExitDirectionality() {
            this.charIndex = this.length;
            int embeddingLevel = 0;
            int lastNonEmptyEmbeddingLevel = 0;
            while (this.charIndex > 0) {
                switch (previousDirectionality()) {
                    case 0:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case 1:
                    case 2:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case 9:
                        break;
                    case 14:
                    case 15:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case 16:
                    case 17:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case 18:
                        embeddingLevel++;
                        break;
                    default:
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                }
            }
            // Start of text was reached without a decision, as with empty text or text of only
            // neutrals.
            return 0;
        }

        /**
         * A high surrogate is decoded with the char after it and bypasses the cache, which covers
         * only single chars. In HTML mode, '<' and '&' start a tag skip or an entity skip.
         */
        public byte nextDirectionality() {
            char charAt = this.text.charAt(this.charIndex);
            this.lastChar = charAt;
            if (Character.isHighSurrogate(charAt)) {
                // charCount is 2 for a full pair and 1 for an unpaired high surrogate, so the
                // cursor never passes the end.
                int codePointAt = Character.codePointAt(this.text, this.charIndex);
                this.charIndex += Character.charCount(codePointAt);
                return Character.getDirectionality(codePointAt);
            }
            this.charIndex++;
            byte cachedDirectionality = getCachedDirectionality(this.lastChar);
            if (!this.isHtml) {
                return cachedDirectionality;
            }
            char c = this.lastChar;
            return c == '<' ? skipTagForward() : c == '&' ? skipEntityForward() : cachedDirectionality;
        }

        /**
         * Steps back over one code point, treating a low surrogate as the end of a pair. In HTML
         * mode, '>' and ';' are read as the end of a tag or an entity.
         */
        public byte previousDirectionality() {
            char charAt = this.text.charAt(this.charIndex - 1);
            this.lastChar = charAt;
            if (Character.isLowSurrogate(charAt)) {
                int codePointBefore = Character.codePointBefore(this.text, this.charIndex);
                this.charIndex -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            this.charIndex--;
            byte cachedDirectionality = getCachedDirectionality(this.lastChar);
            if (!this.isHtml) {
                return cachedDirectionality;
            }
            char c = this.lastChar;
            return c == '>' ? skipTagBackward() : c == ';' ? skipEntityBackward() : cachedDirectionality;
        }

        /**
         * Runs after the cursor stepped back over ';' and scans left for '&'. If it finds one, the
         * cursor stays on it and the entity counts as whitespace (12). If the start or another ';'
         * comes first, cursor and lastChar are restored, and the lone ';' counts as other neutral
         * (13). Example: in "a&amp;", the scan lands on '&' at index 1.
         */
        public final byte skipEntityBackward() {
            int i = this.charIndex;
            char charAt;
            do {
                int i2 = this.charIndex;
                if (i2 <= 0) {
                    break;
                }
                CharSequence charSequence = this.text;
                int i3 = i2 - 1;
                this.charIndex = i3;
                charAt = charSequence.charAt(i3);
                this.lastChar = charAt;
                if (charAt == '&') {
                    return (byte) 12;
                }
            } while (charAt != ';');
            this.charIndex = i;
            this.lastChar = ';';
            return (byte) 13;
        }

        /**
         * Consumes up to and including the next ';', or to the end of text; either way the entity
         * counts as whitespace (12), so an unterminated '&' swallows the rest of the text.
         */
        public final byte skipEntityForward() {
            char charAt;
            do {
                int i = this.charIndex;
                if (i >= this.length) {
                    return (byte) 12;
                }
                CharSequence charSequence = this.text;
                this.charIndex = i + 1;
                charAt = charSequence.charAt(i);
                this.lastChar = charAt;
            } while (charAt != ';');
            return (byte) 12;
        }

        /**
         * Runs after the cursor stepped back over '>' and scans left for the matching '<',
         * skipping quoted values, so a '<' or '>' inside quotes is ignored. A complete tag counts
         * as whitespace with the cursor on '<'. If the start or another '>' comes first, the
         * cursor is restored and the lone '>' counts as other neutral (13).
         */
        public final byte skipTagBackward() {
            int i = this.charIndex;
            while (true) {
                int i2 = this.charIndex;
                if (i2 <= 0) {
                    break;
                }
                CharSequence charSequence = this.text;
                int i3 = i2 - 1;
                this.charIndex = i3;
                char charAt = charSequence.charAt(i3);
                this.lastChar = charAt;
                if (charAt == '<') {
                    return (byte) 12;
                }
                if (charAt == '>') {
                    break;
                }
                if (charAt == '\"' || charAt == '\'') {
                    // Skip the quoted attribute value up to the matching quote
                    while (this.charIndex > 0) {
                        int i4 = this.charIndex - 1;
                        this.charIndex = i4;
                        char quoted = this.text.charAt(i4);
                        this.lastChar = quoted;
                        if (quoted == charAt) {
                            break;
                        }
                    }
                }
            }
            this.charIndex = i;
            this.lastChar = '>';
            return (byte) 13;
        }

        /**
         * Consumes through the closing '>', skipping quoted values, and returns whitespace (12).
         * If the text ends first, the cursor returns to just after '<', and only that '<' counts,
         * as other neutral (13).
         */
        public final byte skipTagForward() {
            int i = this.charIndex;
            while (true) {
                int i2 = this.charIndex;
                if (i2 >= this.length) {
                    break;
                }
                CharSequence charSequence = this.text;
                this.charIndex = i2 + 1;
                char charAt = charSequence.charAt(i2);
                this.lastChar = charAt;
                if (charAt == '>') {
                    return (byte) 12;
                }
                if (charAt == '\"' || charAt == '\'') {
                    // Skip the quoted attribute value up to the matching quote
                    while (this.charIndex < this.length) {
                        int i3 = this.charIndex;
                        this.charIndex = i3 + 1;
                        char quoted = this.text.charAt(i3);
                        this.lastChar = quoted;
                        if (quoted == charAt) {
                            break;
                        }
                    }
                }
            }
            this.charIndex = i;
            this.lastChar = '<';
            return (byte) 13;
        }
    }

    static {
        String ch = Character.toString(LRM);
        LRM_STRING = ch;
        RLM_STRING = Character.toString(RLM);
    }

    /**
     * Being public, this bypasses Builder and its reuse of the shared LTR and RTL instances.
     */
    public BidiFormatter(boolean z, int i, TextDirectionHeuristicCompat heuristic) {
        this.isRtlContext = z;
        this.flags = i;
        this.textDirectionHeuristic = heuristic;
    }

    /**
     * Each call builds a fresh estimator and rescans the text, with tags and entities read as
     * ordinary characters.
     */
    public static int getEntryDirection(CharSequence charSequence) {
        return new DirectionalityEstimator(charSequence, false).getEntryDirectionality();
    }

    public static int getExitDirection(CharSequence charSequence) {
        return new DirectionalityEstimator(charSequence, false).getExitDirectionality();
    }

    /**
     * Uses the JVM default locale; with default settings this returns the shared LTR or RTL
     * instance.
     */
    public static BidiFormatter getInstance() {
        return new Builder().build();
    }

    public boolean getStereoReset() {
        // True unless setStereoReset(false) cleared the bit or the constructor was given flags
        // without it.
        return (this.flags & 2) != 0;
    }

    /**
     * Judges the whole text with this formatter's heuristic, whatever isRtlContext is.
     */
    public boolean isRtl(CharSequence charSequence) {
        return this.textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());
    }

    public boolean isRtlContext() {
        return this.isRtlContext;
    }

    public static boolean isRtlLocale(Locale locale) {
        // TextUtilsCompat reports 1 for locales with a right-to-left layout.
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1;
    }

    /**
     * In an LTR context, returns LRM if the text is right-to-left or ends right-to-left, otherwise
     * an empty string. In an RTL context, returns RLM if the text is not right-to-left or ends
     * left-to-right, otherwise an empty string. Example: "abc" in an LTR context gives an empty
     * string, while Hebrew text gives LRM.
     */
    public final String markAfter(CharSequence charSequence, TextDirectionHeuristicCompat heuristic) {
        boolean matchesSequence = heuristic.isRtl(charSequence, 0, charSequence.length());
        if (this.isRtlContext || !(matchesSequence || getExitDirection(charSequence) == 1)) {
            return (!this.isRtlContext || (matchesSequence && getExitDirection(charSequence) != -1)) ? "" : RLM_STRING;
        }
        return LRM_STRING;
    }

    /**
     * Applies the same rule as markAfter, but tests the entry direction to choose the mark placed
     * before the text.
     */
    public final String markBefore(CharSequence charSequence, TextDirectionHeuristicCompat heuristic) {
        boolean matchesSequence = heuristic.isRtl(charSequence, 0, charSequence.length());
        if (this.isRtlContext || !(matchesSequence || getEntryDirection(charSequence) == 1)) {
            return (!this.isRtlContext || (matchesSequence && getEntryDirection(charSequence) != -1)) ? "" : RLM_STRING;
        }
        return LRM_STRING;
    }

    /**
     * This and the short overloads that follow use this formatter's heuristic and/or true for
     * adding marks.
     */
    public CharSequence unicodeWrap(CharSequence charSequence) {
        return unicodeWrap(charSequence, this.textDirectionHeuristic, true);
    }

    public String unicodeWrap(String str) {
        return unicodeWrap(str, this.textDirectionHeuristic, true);
    }

    public CharSequence unicodeWrap(CharSequence charSequence, TextDirectionHeuristicCompat heuristic) {
        return unicodeWrap(charSequence, heuristic, true);
    }

    public String unicodeWrap(String str, TextDirectionHeuristicCompat heuristic) {
        return unicodeWrap(str, heuristic, true);
    }

    public CharSequence unicodeWrap(CharSequence charSequence, boolean z) {
        return unicodeWrap(charSequence, this.textDirectionHeuristic, z);
    }

    public String unicodeWrap(String str, boolean z) {
        return unicodeWrap(str, this.textDirectionHeuristic, z);
    }

    public static BidiFormatter getInstance(boolean z) {
        return new Builder(z).build();
    }

    public boolean isRtl(String str) {
        return isRtl((CharSequence) str);
    }

    /**
     * Example in an LTR context with stereo reset: right-to-left text becomes LRM, RLE, text, PDF,
     * LRM. Left-to-right text that also ends left-to-right passes through unchanged. With z false,
     * both marks are dropped and only the embedding remains. Null input returns null.
     */
    public CharSequence unicodeWrap(CharSequence charSequence, TextDirectionHeuristicCompat heuristic, boolean z) {
        if (charSequence == null) {
            return null;
        }
        // Decided once: markBefore and markAfter get the fixed RTL or LTR heuristic, so they don't
        // run the caller's heuristic again.
        boolean matchesSequence = heuristic.isRtl(charSequence, 0, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The leading mark needs both stereo reset and z; the trailing mark below needs only z.
        if (getStereoReset() && z) {
            spannableStringBuilder.append(markBefore(charSequence, matchesSequence ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
        }
        // Text gets an embedding only when its direction differs from the context, always closed
        // by PDF.
        if (matchesSequence != this.isRtlContext) {
            spannableStringBuilder.append(matchesSequence ? RLE : LRE);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append(PDF);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        if (z) {
            spannableStringBuilder.append(markAfter(charSequence, matchesSequence ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
        }
        return spannableStringBuilder;
    }

    /**
     * Null gives null; otherwise the SpannableStringBuilder result is flattened to a String.
     */
    public String unicodeWrap(String str, TextDirectionHeuristicCompat heuristic, boolean z) {
        if (str == null) {
            return null;
        }
        return unicodeWrap((CharSequence) str, heuristic, z).toString();
    }

    /**
     * Takes the context direction from the given locale; the other settings stay at their
     * defaults, so a shared instance comes back.
     */
    public static BidiFormatter getInstance(Locale locale) {
        return new Builder(locale).build();
    }
}
