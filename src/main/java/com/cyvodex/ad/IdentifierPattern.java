package com.cyvodex.ad;

import javax.annotation.MatchesPattern;

/**
 * String that has to start with a Java identifier start character and can contain any
 * identifier parts.
 */
@MatchesPattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface IdentifierPattern {
}
