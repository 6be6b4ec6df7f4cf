/*
 * Runtime-visible documented annotation whose empty @Target permits use only as an annotation
 * member; RepeatableIn names RepeatableMarkers.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RepeatableIn(RepeatableMarkers.class)
@MetaAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface RepeatableMarker {
}
