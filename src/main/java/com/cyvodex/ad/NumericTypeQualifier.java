/*
 * Declares a type-use and type-parameter annotation kept at runtime. Its meta-annotations bind it
 * to float and double and their wrappers, give six numeric primitive kinds and their wrappers to
 * DefaultForTypes with the EXCEPTION_PARAMETER location, and name SuperQualifier as its parent.
 */
package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeKindBound(typeKinds = {PrimitiveKind.FLOAT, PrimitiveKind.DOUBLE}, types = {Float.class, Double.class})
@DefaultForTypes(typeKinds = {PrimitiveKind.BYTE, PrimitiveKind.INT, PrimitiveKind.LONG, PrimitiveKind.SHORT, PrimitiveKind.FLOAT, PrimitiveKind.DOUBLE}, types = {Byte.class, Integer.class,
        Long.class, Short.class, Float.class, Double.class}, value = QualifierLocation.EXCEPTION_PARAMETER)
@DefaultInHierarchy
@SubtypeOfQualifier(SuperQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NumericTypeQualifier {
}
