/*
 * A singleton that forwards each AbsCMP query to the CMP given to initialize. It also passes
 * consent-change notices on to registered listeners. Any query made before initialize throws
 * IllegalStateException from getOrThrow. Because it is itself a ConsentChangeListener,
 * onConsentMayChanged relays the call to every listener registered at that moment.
 */
package com.cyvodex.consent

import androidx.annotation.Keep
import com.cyvodex.ad.ConsentChangeListener
import com.cyvodex.consent.exceptions.CmpNotReadyException
import com.cyvodex.consent.exceptions.ReadConsentException
import com.cyvodex.consent.exceptions.VendorMissingException

@Keep
object ConsentAdapter : AbsCMP, ConsentChangeListener {
    /**
     * This is a set, so a listener registered twice is stored once and notified once per change.
     */
    private val listeners: MutableSet<ConsentChangeListener> = mutableSetOf()
    /**
     * Null until initialize runs; calling initialize again replaces the CMP for all later queries.
     */
    private var cmp: AbsCMP? = null

    private fun getOrThrow(): AbsCMP {
        cmp?.let {
            return it
        } ?: throw IllegalStateException("CMP not initialized")
    }

    @Synchronized
    private fun notifyConsentChange() {
        // The loop walks a copy of the set. On the same thread the lock is re-entrant, so a
        // listener that registers or unregisters inside its callback would otherwise change the
        // set while it is being iterated.
        listeners.toList().forEach { it.onConsentMayChanged() }
    }

    override fun checkAllPurposeConsentState(purposes: IntArray): Boolean =
        getOrThrow().checkAllPurposeConsentState(purposes)

    override fun consentHasBeenShown(): Boolean? = getOrThrow().consentHasBeenShown()

    @Throws(CmpNotReadyException::class, ReadConsentException::class, VendorMissingException::class)
    override fun getConsentLastUpdateDate(): Long = getOrThrow().getConsentLastUpdateDate()

    override fun getConsentRegulation(): ConsentRegulations = getOrThrow().getConsentRegulation()

    override fun getConsentString(): String? = getOrThrow().getConsentString()

    @Throws(CmpNotReadyException::class, ReadConsentException::class)
    override fun getPurposeConsentState(purposeId: Int): Boolean =
        getOrThrow().getPurposeConsentState(purposeId)

    @Throws(CmpNotReadyException::class, ReadConsentException::class, VendorMissingException::class)
    override fun getVendorConsent(vendorId: String): Boolean =
        getOrThrow().getVendorConsent(vendorId)

    fun initialize(cmpInstance: AbsCMP) {
        cmp = cmpInstance
    }

    @Synchronized
    fun registerToConsentChanges(listener: ConsentChangeListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun unregisterFromConsentChanges(listener: ConsentChangeListener) {
        listeners.remove(listener)
    }

    override fun onConsentMayChanged() {
        notifyConsentChange()
    }
}
