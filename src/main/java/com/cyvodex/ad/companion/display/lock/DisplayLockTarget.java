/*
 * Marker annotation with SOURCE retention on both the Java and Kotlin side, so it is absent from
 * compiled classes.
 */
package com.cyvodex.ad.companion.display.lock;

import androidx.annotation.Keep;


import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface DisplayLockTarget {
}
