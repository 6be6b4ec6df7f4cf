package com.cyvodex.ad

import androidx.activity.FullyDrawnReporter

/**
 * Adds a reporter and runs [block] unless fully drawn has already been reported; the reporter is
 * removed once [block] finishes.
 */
suspend inline fun FullyDrawnReporter.reportWhenComplete(block: suspend () -> Unit) {
    addReporter()
    if (isFullyDrawnReported) return

    // finally removes the reporter even when block throws or is cancelled.
    try {
        block()
    } finally {
        removeReporter()
    }
}
