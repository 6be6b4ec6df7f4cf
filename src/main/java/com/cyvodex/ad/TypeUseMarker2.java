/*
 * Runtime-retained documented annotation usable on type uses and type parameters; RepeatableIn
 * names TypeUseMarkers as its container.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RepeatableIn(TypeUseMarkers.class)
public @interface TypeUseMarker2 {
}
