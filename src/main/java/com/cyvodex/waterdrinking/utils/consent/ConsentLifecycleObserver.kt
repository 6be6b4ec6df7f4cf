/*
 * Refreshes the consent flow each time an observed lifecycle reaches ON_START, so consent state is
 * checked again on every return to the foreground.
 */
package com.cyvodex.waterdrinking.utils.consent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AppStateObserver
import com.cyvodex.ad.ConsentFlowWrapper
import javax.inject.Inject

class ConsentLifecycleObserver @Inject constructor(
    val consentFlowWrapper: ConsentFlowWrapper,
) : AppStateObserver {


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        consentFlowWrapper.refresh()
    }

    /**
     * Nothing happens at ON_STOP, and no consent state is cleared there.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
    }
}
