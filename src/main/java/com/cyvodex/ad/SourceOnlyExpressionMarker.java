/*
 * A Kotlin annotation for expressions, dropped after compilation and, with an empty Java target
 * list, usable on no Java declaration.
 */
package com.cyvodex.ad;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.EXPRESSION})
@SinceKotlin(version = "1.8")
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface SourceOnlyExpressionMarker {
}
