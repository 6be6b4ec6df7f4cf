package com.cyvodex.ad

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

@PublishedApi
internal class SelectBuilderImpl<R>(
    uCont: Continuation<R>
) : SelectBuilderBase<R>(uCont.context) {

    // The caller of select is suspended while this builder runs.
    // A reference to the caller is kept here and is resumed when this select completes.
    private val cont = CancellableContinuationImpl(uCont.intercepted(), 1)

    @PublishedApi
    internal fun getResult(): Any? {
        // Already completed, for example through handleException, so doSelect is not started.
        if (cont.isCompleted) return cont.getResult()
        // UNDISPATCHED runs doSelect on this thread until it first suspends, so a select that
        // finishes at once has resumed cont before its result is read below.
        CoroutineScope(context).launch(start = CoroutineStart.UNDISPATCHED) {
            val result = try {
                doSelect()
            } catch (e: Throwable) {
                cont.resumeUndispatchedWithException(e)
                return@launch
            }
            cont.resumeUndispatched(result)
        }
        return cont.getResult()
    }

    @PublishedApi
    internal fun handleException(e: Throwable) {
        cont.resumeWithException(e)
    }
}
