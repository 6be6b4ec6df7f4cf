package com.cyvodex.ad;

public final class CoroutinesIoKt {
	/**
	 * Name of the system property that kotlinx.coroutines reads to size the IO dispatcher's
	 * parallelism.
	 */
	@Fs2
	public static final String IO_PARALLELISM_PROPERTY_NAME = "kotlinx.coroutines.io.parallelism";

	public static final x70 getIoDispatcher(rx0 ioDispatcher) {
		return rx0.c();
	}

	// Carries the deprecation annotation of the ioDispatcher property.
	@Es0(level = Hs0.HIDDEN, message = "Should not be used directly")
	public static void ioDispatcher$annotations(rx0 ioDispatcher) {
	}
}
