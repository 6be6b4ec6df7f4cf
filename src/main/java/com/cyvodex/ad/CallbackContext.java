/*
 * Immutable holder for a default value and three callbacks, exposed unchanged through the
 * CallbackSource getters. The constructors cast the wildcard-typed functions to the fields' fixed
 * generic types; onError is the only field that may be null.
 */
package com.cyvodex.ad;

public final class CallbackContext<Q> implements CallbackSource<Q> {
    @NotNull
    public final Object defaultValue;
    @NotNull
    public final FunctionN<Object, Goal<?>, Object, Unit> onNext;
    @NotNull
    public final FunctionN<Object, Object, Object, Object> onSubscribe;
    @MaybeNull
    public final FunctionN<Goal<?>, Object, Object, FunctionN<Throwable, Object, CallContext, Unit>> onError;

    public CallbackContext(@NotNull Object defaultValue, @NotNull FunctionN<Object, ? super Goal<?>, Object, Unit> onNext, @NotNull FunctionN<Object, Object, Object, ? extends Object> onSubscribe, @MaybeNull FunctionN<? super Goal<?>, Object, Object, ? extends FunctionN<? super Throwable, Object, ? super CallContext, Unit>> onError) {
        this.defaultValue = defaultValue;
        // The cast through the raw FunctionN lets a wildcard-typed argument be stored under the
        // field's exact type; generics are erased, so this does no check at runtime.
        this.onNext = (FunctionN<Object, Goal<?>, Object, Unit>) (FunctionN) onNext;
        this.onSubscribe = (FunctionN<Object, Object, Object, Object>) onSubscribe;
        this.onError = (FunctionN<Goal<?>, Object, Object, FunctionN<Throwable, Object, CallContext, Unit>>) (FunctionN) onError;
    }

    // Default-arguments constructor: bit 8 of the mask drops onError.
    public CallbackContext(Object defaultValue, FunctionN onNext, FunctionN onSubscribe, FunctionN onError, int mask, DefaultConstructorMarker marker) {
        // Only the 8 flag of the mask matters here: mask 8 or 9 passes null as onError, while mask
        // 0 or 7 keeps the given function.
        this(defaultValue, onNext, onSubscribe, (mask & 8) != 0 ? null : onError);
    }

    @Override
    @MaybeNull
    public FunctionN<Goal<?>, Object, Object, FunctionN<Throwable, Object, CallContext, Unit>> getOnError() {
        // Returns null when no error callback was given or the mask dropped it, so callers must
        // check before invoking.
        return this.onError;
    }

    @Override
    @NotNull
    public FunctionN<Object, Object, Object, Object> getOnSubscribe() {
        return this.onSubscribe;
    }

    @Override
    @NotNull
    public FunctionN<Object, Goal<?>, Object, Unit> getOnNext() {
        return this.onNext;
    }

    @Override
    @NotNull
    public Object getDefaultValue() {
        return this.defaultValue;
    }
}
