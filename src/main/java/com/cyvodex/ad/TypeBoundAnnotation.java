/*
 * A documented annotation with no members, kept at runtime and allowed only on type uses and type
 * parameters.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@GZ3({ld4.EXPLICIT_LOWER_BOUND, ld4.EXPLICIT_UPPER_BOUND})@pU3({qN1.class, Dk4.class})
public @interface TypeBoundAnnotation {
}
