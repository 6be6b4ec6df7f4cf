package com.cyvodex.ad.companion.display.lock;

import androidx.annotation.Keep;

import com.cyvodex.ad.AnnotationRetention;
import com.cyvodex.ad.KotlinRetention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks int parameters as display lock targets. It has source retention, so it is absent at
 * runtime.
 */
@KotlinRetention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface DisplayLockTarget {
}
