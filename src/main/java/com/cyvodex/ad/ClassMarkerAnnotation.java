package com.cyvodex.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A class annotation with CLASS retention. (default)
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@Ad1
public @interface ClassMarkerAnnotation {
}
