/*
 * Mirrors the premium state from PremiumLibraryInitializer into two state flows, and locks or
 * unlocks global ad display on each emission. Collection starts in a main-thread scope as soon as
 * an instance is constructed.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdCompanion
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class PremiumWatcher @Inject constructor(
    private val premiumLibraryInitializer: PremiumLibraryInitializer
) {

    /**
     * Null until the first emission, so until then isPremium returns false and observePremium
     * emits nothing.
     */
    private val premiumFlag = MutableStateFlow<Boolean?>(null)
    private val premiumStatus = MutableStateFlow<PremiumState2?>(null)

    private val premiumStatusFlow = premiumStatus.asStateFlow()

    init {
        MainScope().launch {
            premiumLibraryInitializer.observePremiumState().collect { premiumState ->
                if (premiumState.isPremiumActive() == true) {
                    AdCompanion.lockGlobalAdDisplay(8)
                } else {
                    AdCompanion.unlockGlobalAdDisplay(8)
                }
                // The ad lock is changed before these values are updated, so collectors see a new
                // value only after ads are already locked or unlocked.
                premiumFlag.value = premiumState.isPremiumActive()
                premiumStatus.value = premiumState
            }
        }
    }

    fun isPremium(): Boolean = premiumFlag.value == true

    fun getPremiumStatusFlow(): StateFlow<PremiumState2?> = premiumStatusFlow

    fun observePremium(): Flow<Boolean> = premiumFlag.asStateFlow().filterNotNull()
}
