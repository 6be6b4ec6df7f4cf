package com.cyvodex.ad

import android.app.Application
import com.cyvodex.consent.ConsentAdapter
import io.didomi.sdk.events.EventListener

/**
 * Follows the consent SDK's notice: records whether it is shown, runs the dismiss action when it is
 * hidden, and tells the app's consent listeners that the stored consent may have changed.
 */
class ConsentEventListener(
    private val application: Application,
    private val state: ConsentState,
    private val onDismiss: () -> Unit,
) : EventListener() {

    override fun showNotice() {
        state.noticeVisible = true
    }

    override fun hideNotice() {
        state.noticeVisible = false
        onDismiss()
        ConsentAdapter.onConsentMayChanged()
    }

    override fun consentChanged() {
        ConsentAdapter.onConsentMayChanged()
    }
}
