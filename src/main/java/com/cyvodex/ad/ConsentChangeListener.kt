package com.cyvodex.ad

/** Told when the stored consent may have changed. */
interface ConsentChangeListener {
    fun onConsentMayChanged()
}
