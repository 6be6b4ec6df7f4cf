/*
 * Represents an array type over a given component type for reflection. Its name is the component's
 * name with brackets appended, and both equality and hashing depend only on the component.
 */
package com.cyvodex.ad;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.ExperimentalStdlibApi;
import kotlin.jvm.internal.Intrinsics;

@ExperimentalStdlibApi
public final class GenericArrayTypeImpl implements GenericArrayType, Type {
    @NonNull
    public final Type componentType;

    public GenericArrayTypeImpl(@NonNull Type componentType) {
        // The null check reports the parameter as elementType, so an error message names that
        // rather than componentType.
        Intrinsics.checkNotNullParameter(componentType, "elementType");
        this.componentType = componentType;
    }

    @Override // java.lang.reflect.GenericArrayType
    @NonNull
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public int hashCode() {
        return getGenericComponentType().hashCode();
    }

    @Override // java.lang.reflect.Type
    @NonNull
    public String getTypeName() {
        // For a component named java.lang.String, this yields java.lang.String[].
        return this.componentType.getTypeName() + "[]";
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Matches any GenericArrayType implementation, not just this class, with the same
        // component; this agrees with hashCode, which also uses only the component.
        return (obj instanceof GenericArrayType) && Intrinsics.areEqual(getGenericComponentType(), ((GenericArrayType) obj).getGenericComponentType());
    }

    @Override
    @NonNull
    public String toString() {
        return getTypeName();
    }
}
