/*
 * Declares an annotation for methods only that is kept at runtime for reflection, is listed in
 * Javadoc and is itself tagged with AnnotationMarker.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExperimentalMethodMarker {
}
