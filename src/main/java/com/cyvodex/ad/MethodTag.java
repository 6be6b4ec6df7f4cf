/*
 * Marks a method with a required string value. CLASS retention keeps it in class files, but it
 * cannot be read by reflection at run time.
 */
package com.cyvodex.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface MethodTag {
    String value();
}
