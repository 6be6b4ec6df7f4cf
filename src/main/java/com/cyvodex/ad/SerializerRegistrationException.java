/*
 * IllegalArgumentException for a duplicate serializer registration; the two-class form builds the
 * message from the concrete class and the base scope. The Kotlin null checks run only after the
 * super or this call, so a null argument fails after construction has begun.
 */
package com.cyvodex.ad;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import org.jetbrains.annotations.NotNull;

public final class SerializerRegistrationException extends IllegalArgumentException {
    public SerializerRegistrationException(@NotNull String msg) {
        super(msg);
        Intrinsics.checkNotNullParameter(msg, "msg");
    }

    public SerializerRegistrationException(@NotNull KClass<?> baseClass, @NotNull KClass<?> concreteClass) {
        this("Serializer for " + concreteClass + " already registered in the scope of " + baseClass);
        Intrinsics.checkNotNullParameter(baseClass, "baseClass");
        Intrinsics.checkNotNullParameter(concreteClass, "concreteClass");
    }
}
