/*
 * Runs the consent flow end to end with DefaultCMPImpl. ConsentFlowWrapper starts the flow, the
 * test waits until ConsentFlowManager is ready, then the notice activity is opened and its dialog
 * is answered. A negative answer must close the notice, end the need for the flow and deny the
 * purposes and the vendor. Reopening the flow from the settings row and answering positively must
 * grant them.
 */
package com.cyvodex.consent

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.ad.ConsentFlowWrapper
import com.cyvodex.consent.impl.DefaultCMPImpl
import com.cyvodex.gdpr.didomi.DidomiActivity
import com.cyvodex.gdpr.flow.ConsentFlowManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConsentChoiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Opens the consent activity the flow started and answers its notice. */
    private fun answer(button: Int): DidomiActivity {
        // The flow starts the notice activity by intent; building the activity from that intent
        // gives it the same extras.
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(DidomiActivity::class.java, started).setup().get()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.getButton(button).performClick()
        // Idling lets the answer be stored before the caller checks the consent state.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun theUsersChoiceIsRecordedAndTheSettingsRowChangesIt() {
        ConsentAdapter.initialize(DefaultCMPImpl(app))
        val wrapper = ConsentFlowWrapper(app)
        wrapper.start()
        val manager = ConsentFlowManager.getInstance()!!
        // Polls for up to 5 s, idling the main looper between checks, until the manager is ready
        // to show the flow.
        val deadline = System.currentTimeMillis() + 5_000
        while (!manager.isConsentReadyToShowFlow().value && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(manager.shouldShowConsentFlow().value)

        // the notice: the user disagrees
        wrapper.updateConsent()
        val notice = answer(DialogInterface.BUTTON_NEGATIVE)
        // Answering must finish the notice activity.
        assertTrue(notice.isFinishing)
        assertFalse(manager.shouldShowConsentFlow().value)
        // After disagreeing, purposes 1 and 7 are not all consented and vendor 755 has no consent.
        assertFalse(ConsentAdapter.checkAllPurposeConsentState(intArrayOf(1, 7)))
        assertFalse(ConsentAdapter.getVendorConsent("755"))

        // the settings row opens the preferences whatever was chosen: the user agrees
        wrapper.updateConsent(false)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertFalse(manager.shouldShowConsentFlow().value)
        // After agreeing, all six listed purposes and vendor 755 are consented.
        assertTrue(ConsentAdapter.checkAllPurposeConsentState(intArrayOf(1, 3, 4, 7, 8, 9)))
        assertTrue(ConsentAdapter.getVendorConsent("755"))
    }
}
