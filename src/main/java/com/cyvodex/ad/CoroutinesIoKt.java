/*
 * Gives Java callers a static accessor for the coroutine IO dispatcher. The Dispatchers argument
 * receives the extension receiver and is ignored, so the result always comes from
 * Dispatchers.getIO().
 */
package com.cyvodex.ad;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import org.jetbrains.annotations.NotNull;

public final class CoroutinesIoKt {
	@NotNull
	public static final String IO_PARALLELISM_PROPERTY_NAME = "kotlinx.coroutines.io.parallelism";

	public static final CoroutineDispatcher getIoDispatcher(Dispatchers ioDispatcher) {
		return Dispatchers.getIO();
	}

	// Carries the deprecation annotation of the ioDispatcher property.
	@kotlin.Deprecated(level = kotlin.DeprecationLevel.HIDDEN, message = "Should not be used directly")
	public static void ioDispatcher$annotations(Dispatchers ioDispatcher) {
	}
}
