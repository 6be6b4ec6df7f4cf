/*
 * Builds an RxJava Completable that runs a suspending block in a coroutine. Each subscription
 * calls launchCompletable, which merges the scope's context with the given one and creates an
 * RxCompletableCoroutine tied to the emitter. It then registers an RxCancellable for that
 * coroutine and starts the block. rxCompletable rejects a context for which context.get(Job.k9) is
 * non-null and launches from GlobalScope.b. The hidden deprecated variant uses its receiver scope
 * instead.
 */
package com.cyvodex.ad;

@SourceDebugExtension({"SMAP\nRxCompletable.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RxCompletable.kt\nkotlinx/coroutines/rx2/RxCompletableKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,71:1\n1#2:72\n*E\n"})
public final class RxCompletableKt {
    @NotNull
    public static final Completable rxCompletable(@NotNull CoroutineContext context, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        String message;
        // The check runs when rxCompletable is called, before any subscription, and the message
        // ends with the context's string form.
        if (context.get(Job.k9) != null) {
            message = "Completable context cannot contain job in it. Its lifecycle should be managed via Disposable handle. Had ".concat(String.valueOf(context));
            throw new IllegalArgumentException(message.toString());
        } else {
            return rxCompletableInternal(GlobalScope.b, context, block);
        }
    }

    public static Completable rxCompletable$default(CoroutineContext context, Function2 block, int mask, Object marker) {
        // Bit 1 of mask marks an omitted context argument, which is replaced by
        // EmptyCoroutineContext.b; marker is not read.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.b;
        }

        return rxCompletable(context, block);
    }

    @Deprecated(
            level = DeprecationLevel.HIDDEN,
            message = "CoroutineScope.rxCompletable is deprecated in favour of top-level rxCompletable",
            replaceWith = @ReplaceWith(
                    expression = "rxCompletable(context, block)",
                    imports = {}
            )
    )
    public static final Completable rxCompletableOnScope(CoroutineScope $this$rxCompletableOnScope, CoroutineContext context, Function2 block) {
        return rxCompletableInternal($this$rxCompletableOnScope, context, block);
    }

    public static Completable rxCompletableOnScope$default(CoroutineScope scope, CoroutineContext context, Function2 block, int mask, Object marker) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.b;
        }

        return rxCompletableOnScope(scope, context, block);
    }

    public static final Completable rxCompletableInternal(CoroutineScope $this$rxCompletableInternal, CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        // Completable.create defers the launch: nothing runs until subscription, and each
        // subscriber starts its own coroutine.
        return Completable.create(emitter -> launchCompletable($this$rxCompletableInternal, context, block, emitter));
    }

    public static final void launchCompletable(CoroutineScope $this$launchCompletable, CoroutineContext context, Function2 block, CompletableEmitter emitter) {
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext($this$launchCompletable, context);
        AbstractCoroutine coroutine = new RxCompletableCoroutine(newContext, emitter);
        // The cancellable is registered before start, so disposing the subscription while the
        // block runs reaches the coroutine through RxCancellable.
        emitter.setCancellable(new RxCancellable(coroutine));
        // Starts with CoroutineStart.DEFAULT and passes the coroutine itself as the block's
        // receiver.
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
    }
}
