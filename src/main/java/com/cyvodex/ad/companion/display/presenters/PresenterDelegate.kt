/*
 * Tracks whether a presenter is started and whether its advert is on screen, and moves provider
 * views into the container through the AdContainerManager. Showing goes through
 * onAdViewReadyToDisplay, which does its work on the main thread by launching in the companion's
 * scope. Hiding adds the view as GONE on the caller's thread. Both end in
 * onAdViewPresentedStateChanged, which tells the screen's callback.
 */
package com.cyvodex.ad.companion.display.presenters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.display.AdContainerManager
import com.cyvodex.ad.companion.util.ExtraMargins
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The part of a presenter that places the provider's advert view in the container and tells the
 * screen's callback when an advert is shown or hidden.
 */
class PresenterDelegate(
    private val adContainerManager: AdContainerManager,
    private val presenterCallback: BaseDisplayAdPresenter.PresenterCallback?,
    val activity: Activity,
) {
    var isAdPresented: Boolean = false
        private set

    var isPresenterStarted: Boolean = false
        private set

    val container: ViewGroup?
        get() = adContainerManager.container

    fun notifyPresenterStarted() {
        isPresenterStarted = true
    }

    fun notifyPresenterStoped() {
        isPresenterStarted = false
    }

    fun onAdViewPresentedStateChanged(isPresented: Boolean) {
        // Repeated reports of the same state are dropped, so the callback only sees changes, as
        // alternating adShown and adHidden calls. Because the state starts false, a first hide
        // calls nothing. A null view passed to onAdViewReadyToDisplay counts as hidden.
        if (isAdPresented == isPresented) return
        isAdPresented = isPresented
        if (isPresented) presenterCallback?.adShown() else presenterCallback?.adHidden()
    }

    fun onAdViewReadyToDisplay(adView: View?, reason: String?, margins: ExtraMargins?, adFormat: AdFormat?) {
        AdCompanion.scope.launch(Dispatchers.Main.immediate) {
            adContainerManager.addViewToContainer(adView, null, margins)
            onAdViewPresentedStateChanged(adView != null)
        }
    }

    fun onAdViewReadyToHide(adView: View?, adFormat: AdFormat?) {
        adContainerManager.addView(adView, View.GONE)
        onAdViewPresentedStateChanged(false)
    }
}
