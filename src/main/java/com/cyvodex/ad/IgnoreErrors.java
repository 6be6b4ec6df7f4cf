/*
 * Annotation kept at runtime for fields and methods; it carries strings and exception classes, and
 * both arrays default to empty.
 */
package com.cyvodex.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface IgnoreErrors {

    String[] value() default {};

    Class<? extends Throwable>[] ignoredExceptions() default {};
}
