package com.cyvodex.ad

/**
 * Awaits all given deferred values and returns their results.
 * Returns an empty list when the collection is empty.
 */
suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> {
    // An empty collection returns at once without building an AwaitAllNode.
    if (isEmpty()) return emptyList()

    return AwaitAllNode(this.toTypedArray()).await()
}

/**
 * Awaits all given deferred values and returns their results.
 * Returns an empty list when no values are given.
 *
 * @param deferreds deferred values to wait for.
 */
suspend fun <T> awaitAll(vararg deferreds: Deferred<T>): List<T> {
    if (deferreds.isEmpty()) return emptyList()

    return AwaitAllNode<T>(deferreds).await()
}

/**
 * Joins one job at a time and returns only after every job has completed.
 */
suspend fun Collection<Job>.joinAll() {
    forEach { it.join() }
}

suspend fun joinAll(vararg jobs: Job) {
    jobs.forEach { it.join() }
}
