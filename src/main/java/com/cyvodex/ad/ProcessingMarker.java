/*
 * Marker annotation for classes that both the Java and Kotlin retention settings keep in source
 * only. It is absent from compiled class files and invisible to runtime reflection.
 */
package com.cyvodex.ad;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@SinceKotlin(version = "2.0")
public @interface ProcessingMarker {
}
