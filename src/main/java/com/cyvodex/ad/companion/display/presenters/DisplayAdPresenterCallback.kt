package com.cyvodex.ad.companion.display.presenters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.util.ExtraMargins

/**
 * Callback from advertisement presenter to advertisement rotator.
 */
@Keep
interface DisplayAdPresenterCallback {
    /**
     * Return [Activity] instance of presented this advertisement.
     */
    val activity: Activity

    /**
     * Container where advertisements are presented.
     */
    val container: ViewGroup?

    /**
     * Return the state of ad view was displayed.
     */
    val isAdPresented: Boolean

    /**
     * Return true if presenter was started but not stopped
     */
    val isPresenterStarted: Boolean

    /**
     * Presented state of ad view changed
     */
    fun onAdViewPresentedStateChanged(isPresented: Boolean)


    /**
     * Provide Ads requested from presenter
     * @param adView *View* object with ad
     * @param reason String from provider
     * @param preferredMargins margins received directly from provider
     * @param adFormat format used to render the ad
     *
     */
    fun onAdViewReadyToDisplay(
        adView: View?,
        reason: String? = null,
        preferredMargins: ExtraMargins? = null,
        adFormat: AdFormat?
    )

    /**
     * Prepare AdView before hiding if needed
     */
    fun onAdViewReadyToHide(adView: View?, adFormat: AdFormat?)

    /**
     * Marks the presenter as started, so isPresenterStarted reads true until notifyPresenterStoped
     * is called.
     */
    fun notifyPresenterStarted()
    /**
     * Called whenever rotation stops, including stops caused by a lock, not only at the end of the
     * lifecycle.
     */
    fun notifyPresenterStoped()

}
