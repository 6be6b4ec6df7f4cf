package com.cyvodex.ad

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

/** Process-wide RxJava settings, applied once from Application.onCreate. */
object ReactiveSetup {
    fun setup() {
        // An error that arrives after its stream was disposed has nowhere to go: it is reported
        // instead of crashing the process.
        RxJavaPlugins.setErrorHandler { error ->
            ExceptionReporter.report(if (error is UndeliverableException) error.cause ?: error else error)
        }
    }
}
