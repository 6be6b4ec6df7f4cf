/*
 * One-shot update outcomes, delivered through UpdateLibrary's shared event flow.
 */
package com.cyvodex.updatelibrary

import androidx.annotation.Keep

@Keep
sealed class UpdateEvent {
    data object UpdateFailed : UpdateEvent()
    data object UpdateDownloaded : UpdateEvent()
}
