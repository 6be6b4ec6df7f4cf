package com.cyvodex.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention keeps this annotation out of class files and away from runtime reflection.
 */
@Pa3(Cf.SOURCE)
@tZ3(allowedTargets = Df.CLASS)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@hH3(version = "2.0")
public @interface ProcessingMarker {
}
