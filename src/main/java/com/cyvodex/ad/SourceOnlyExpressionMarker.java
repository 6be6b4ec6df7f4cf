package com.cyvodex.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source-only; the empty Java target list blocks any use from Java.
 */
@KotlinRetention(AnnotationRetention.SOURCE)
@KotlinTarget(allowedTargets = {AnnotationTarget.EXPRESSION})
@SinceKotlin(version = "1.8")
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface SourceOnlyExpressionMarker {
}
