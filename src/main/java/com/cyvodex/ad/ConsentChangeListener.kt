package com.cyvodex.ad

/** Told when the stored consent may have changed. */
fun interface ConsentChangeListener {
    fun onConsentMayChanged()
}
