// Stand-in for the Didomi consent SDK (not served by a registry): called members only. No server: it is ready once
// initialized; its notice (and its preferences) is a plain dialog with two buttons, agree to all or disagree to all.
// The choice is recorded as a TCF v2 consent string under IABTCF_TCString in the default shared preferences (all
// purposes and vendors, or none), the listeners hear consentChanged then hideNotice, and the user's status is no
// longer to be collected once a string is stored.
package io.didomi.sdk

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import io.didomi.sdk.events.EventListener
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

class Didomi private constructor() {

    fun interface ReadyCallback {
        fun call()
    }

    private val listeners = CopyOnWriteArrayList<EventListener>()
    private val readyCallbacks = CopyOnWriteArrayList<ReadyCallback>()

    @Volatile
    private var ready = false

    @Volatile
    private var application: Application? = null

    var logLevel: Int = 0

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        this.application = application
        ready = true
        readyCallbacks.forEach { it.call() }
        readyCallbacks.clear()
    }

    fun addEventListener(listener: EventListener) {
        listeners.add(listener)
    }

    fun onReady(callback: ReadyCallback) {
        if (ready) callback.call() else readyCallbacks.add(callback)
    }

    fun isReady(): Boolean = ready

    /** True until the user has made a choice (a consent string is stored). */
    fun shouldUserStatusBeCollected(): Boolean =
        application?.let { PreferenceManager.getDefaultSharedPreferences(it).getString(TC_STRING_KEY, null) == null } ?: true

    fun showNotice(activity: FragmentActivity) = showChoice(activity)

    fun showPreferences(activity: FragmentActivity) = showChoice(activity)

    private fun showChoice(activity: FragmentActivity) {
        listeners.forEach { it.showNotice() }
        AlertDialog.Builder(activity)
            .setMessage("We and our partners store and access information on your device to show ads and measure the app.")
            .setCancelable(false)
            .setPositiveButton("Agree") { _, _ -> recordChoice(activity, true) }
            .setNegativeButton("Disagree") { _, _ -> recordChoice(activity, false) }
            .show()
    }

    private fun recordChoice(context: Context, agreed: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
            .putString(TC_STRING_KEY, consentString(agreed, System.currentTimeMillis() / 100))
            .commit()
        listeners.forEach { it.consentChanged() }
        listeners.forEach { it.hideNotice() }
    }

    /** A TCF v2 core segment: every purpose (1..11) and every vendor id (one range up to 65535), or none. */
    private fun consentString(agreed: Boolean, deciseconds: Long): String {
        val bits = StringBuilder()
        fun put(value: Long, length: Int) {
            for (i in length - 1 downTo 0) bits.append(if ((value shr i) and 1L == 1L) '1' else '0')
        }
        put(2, 6)                                  // version
        put(deciseconds, 36)                       // created
        put(deciseconds, 36)                       // last updated
        put(0, 12); put(1, 12)                     // cmp id, cmp version
        put(0, 6)                                  // consent screen
        put(4, 6); put(13, 6)                      // consent language "EN"
        put(0, 12); put(4, 6)                      // vendor list version, policy version
        put(1, 1); put(0, 1)                       // service specific, non-standard texts
        put(0, 12)                                 // special feature opt-ins
        for (purpose in 1..24) put(if (agreed && purpose <= 11) 1 else 0, 1) // purposes consent
        put(0, 24)                                 // purposes legitimate interest
        put(0, 1); put(0, 12)                      // purpose one treatment, publisher country
        if (agreed) {
            put(MAX_VENDOR_ID, 16); put(1, 1)      // vendor consent: range encoding
            put(1, 12); put(1, 1); put(1, 16); put(MAX_VENDOR_ID, 16) // one range 1..max
        } else {
            put(0, 16); put(0, 1)                  // vendor consent: empty bit field
        }
        put(0, 16); put(0, 1)                      // vendor legitimate interest: empty bit field
        put(0, 12)                                 // publisher restrictions
        while (bits.length % 8 != 0) bits.append('0')
        val bytes = ByteArray(bits.length / 8) { bits.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    companion object {
        private const val TC_STRING_KEY = "IABTCF_TCString"
        private const val MAX_VENDOR_ID = 65535L

        private val shared by lazy { Didomi() }

        @JvmStatic
        fun getInstance(): Didomi = shared
    }
}
