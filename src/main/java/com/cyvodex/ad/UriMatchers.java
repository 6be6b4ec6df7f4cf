/*
 * Helpers that expose UriMatcher matching as a simple boolean predicate.
 */
package com.cyvodex.ad;

import androidx.core.util.Predicate;
import androidx.annotation.NonNull;
import android.content.UriMatcher;
import android.net.Uri;

/**
 * Uri Matcher utils
 */
public class UriMatchers {

    private UriMatchers() {
    }

    @NonNull
    public static Predicate<Uri> matcherPredicate(@NonNull UriMatcher matcher) {
        return uri -> matches(matcher, uri);
    }

    public static boolean matches(UriMatcher matcher, Uri uri) {
        // -1 is UriMatcher's no-match code, so any registered code counts as a match.
        return matcher.match(uri) != -1;
    }
}
