/*
 * Kotlin coroutine helpers for ThreadLocal values. asContextElement wraps a ThreadLocal and a
 * value into a ThreadLocalElement, which installs the value on whichever thread runs the coroutine
 * and restores the previous one afterward. The presence checks look that element up in the
 * caller's coroutine context and return without suspending.
 */
package com.cyvodex.ad;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.InlineMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.internal.ThreadLocalElement;
import kotlinx.coroutines.internal.ThreadLocalKey;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nThreadContextElement.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ThreadContextElement.kt\nkotlinx/coroutines/ThreadContextElementKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,284:1\n262#1:285\n1#2:286\n*S KotlinDebug\n*F\n+ 1 ThreadContextElement.kt\nkotlinx/coroutines/ThreadContextElementKt\n*L\n283#1:285\n*E\n")
public final class ThreadLocalContextKt {
    @NotNull
    public static final <T> ThreadContextElement<T> asContextElement(@NotNull ThreadLocal<T> $this$asContextElement, T value) {
        return new ThreadLocalElement<T>(value, $this$asContextElement);
    }

    /**
     * With bit 1 set in mask, the value defaults to threadLocal.get(), read on the calling thread
     * when the element is created, not when the coroutine resumes.
     */
    public static ThreadContextElement asContextElement$default(ThreadLocal threadLocal, Object object, int mask, Object marker) {
        if ((mask & 1) != 0) {
            object = threadLocal.get();
        }
        return ThreadLocalContextKt.asContextElement(threadLocal, object);
    }

    // Inline marker stub; always throws.
    public static final Object ensurePresentInline(ThreadLocal<?> $this$ensurePresent, Continuation<? super Unit> continuation) {
        InlineMarker.mark(3);
        throw null;
    }

    /**
     * Throws IllegalStateException when the coroutine context has no element keyed by this
     * ThreadLocal; otherwise returns Unit.INSTANCE.
     */
    @Nullable
    public static final Object ensurePresent(@NotNull ThreadLocal<?> $this$ensurePresent, @NotNull Continuation<? super Unit> $completion) {
        // ThreadLocalKey wraps the ThreadLocal itself, so the lookup succeeds only for an element
        // created from this same ThreadLocal instance, whatever value it holds.
        if (!($completion.getContext().get(new ThreadLocalKey($this$ensurePresent)) != null)) {
            throw new IllegalStateException(("ThreadLocal " + $this$ensurePresent + " is missing from context " + $completion.getContext()).toString());
        }
        return Unit.INSTANCE;
    }

    // Inline marker stub; always throws.
    public static final Object isPresentInline(ThreadLocal<?> $this$isPresent, Continuation<? super Boolean> continuation) {
        InlineMarker.mark(3);
        throw null;
    }

    @Nullable
    public static final Object isPresent(@NotNull ThreadLocal<?> $this$isPresent, @NotNull Continuation<? super Boolean> $completion) {
        // Boxes the lookup result into a Boolean because the compiled suspend function returns
        // Object.
        return Boxing.boxBoolean($completion.getContext().get(new ThreadLocalKey($this$isPresent)) != null);
    }
}
