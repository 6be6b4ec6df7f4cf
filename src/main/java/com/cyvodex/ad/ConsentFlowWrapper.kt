package com.cyvodex.ad

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.cyvodex.gdpr.didomi.DidomiViewType
import com.cyvodex.gdpr.flow.ConsentFlowManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The app's way into the gdpr consent flow ([ConsentFlowManager]). */
@Singleton
class ConsentFlowWrapper @Inject constructor(private val application: Application) {

    private val manager: ConsentFlowManager
        get() = ConsentFlowManager.createInstance(application)

    /** Sets the consent SDK up with the pop-up notice. */
    fun start() {
        manager.initializeDidomiView(DidomiViewType.POPUP)
    }

    /** Shows the notice, when the user's status is still to be collected, once the SDK is ready. */
    fun startConsentFlow() {
        ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch {
            manager.isConsentReadyToShowFlow().first { ready -> ready }
            manager.tryStartConsentFlow()
        }
    }

    /** With shouldCheckConditions false the consent preferences are shown whatever was chosen. */
    fun updateConsent(shouldCheckConditions: Boolean = true) {
        manager.tryStartConsentFlow(shouldCheckConditions)
    }

    /** Rechecks the consent when the app comes to the foreground. */
    fun refresh() {
        manager.tryStartConsentFlow()
    }
}
