/*
 * Element-free annotation kept only in source; both Java and Kotlin compilers discard it.
 */
package com.cyvodex.ad;

import kotlin.annotation.AnnotationRetention;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SourceMarker { }
