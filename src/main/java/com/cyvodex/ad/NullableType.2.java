package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type-use marker for a value that may be null. It is kept in class files but not at runtime.
 */
@NullabilityQualifier(when = Certainty.MAYBE)
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE_USE)
@QualifierNickname
@Stable
public @interface NullableType {
}
