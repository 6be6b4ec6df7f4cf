package com.cyvodex.ad;

@eM3("SMAP\nThreadContextElement.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ThreadContextElement.kt\nkotlinx/coroutines/ThreadContextElementKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,284:1\n262#1:285\n1#2:286\n*S KotlinDebug\n*F\n+ 1 ThreadContextElement.kt\nkotlinx/coroutines/ThreadContextElementKt\n*L\n283#1:285\n*E\n")
public final class ThreadLocalContextKt {
    @Fs2
    public static final <T> o24<T> asContextElement(@Fs2 ThreadLocal<T> $this$asContextElement, T value) {
        return new w24<T>(value, $this$asContextElement);
    }

    /**
     * With bit 1 set, the value defaults to whatever the ThreadLocal holds on the calling thread
     * at this moment.
     */
    public static o24 asContextElement$default(ThreadLocal threadLocal, Object object, int mask, Object marker) {
        if ((mask & 1) != 0) {
            object = threadLocal.get();
        }
        return ThreadLocalContextKt.asContextElement(threadLocal, object);
    }

    // Inline marker stub; always throws.
    public static final Object ensurePresentInline(ThreadLocal<?> $this$ensurePresent, s50<? super ah4> continuation) {
        az1.e(3);
        throw null;
    }

    /**
     * Throws IllegalStateException when the coroutine context has no element keyed by this
     * ThreadLocal; otherwise returns ah4.a.
     */
    @Wt2
    public static final Object ensurePresent(@Fs2 ThreadLocal<?> $this$ensurePresent, @Fs2 s50<? super ah4> $completion) {
        if (!($completion.getContext().get(new y24($this$ensurePresent)) != null)) {
            throw new IllegalStateException(("ThreadLocal " + $this$ensurePresent + " is missing from context " + $completion.getContext()).toString());
        }
        return ah4.a;
    }

    // Inline marker stub; always throws.
    public static final Object isPresentInline(ThreadLocal<?> $this$isPresent, s50<? super Boolean> continuation) {
        az1.e(3);
        throw null;
    }

    /**
     * Checks the same key as ensurePresent but reports the result instead of throwing.
     */
    @Wt2
    public static final Object isPresent(@Fs2 ThreadLocal<?> $this$isPresent, @Fs2 s50<? super Boolean> $completion) {
        return vD.a($completion.getContext().get(new y24($this$isPresent)) != null);
    }
}
