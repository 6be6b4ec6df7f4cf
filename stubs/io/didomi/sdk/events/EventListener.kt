// Stand-in for the Didomi consent SDK's event listener (not served by a registry): the events the
// app's listener overrides.
package io.didomi.sdk.events

open class EventListener {
    open fun showNotice() {}

    open fun hideNotice() {}

    open fun consentChanged() {}
}
