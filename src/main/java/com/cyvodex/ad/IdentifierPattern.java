package com.cyvodex.ad;

/**
 * String that has to start with a Java identifier start character and can contain any
 * identifier parts.
 */
@PatternRule("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface IdentifierPattern {
}
