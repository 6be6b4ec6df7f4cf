/*
 * A JSR-305 type qualifier nickname meaning nullability is unknown, applicable to fields,
 * parameters and methods and kept at runtime.
 */
package com.cyvodex.ad;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.TypeQualifierNickname;
import javax.annotation.meta.When;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Nonnull(when = When.UNKNOWN)
@TypeQualifier
@TypeQualifierNickname
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NullabilityUnknown {
}
