package com.cyvodex.consent

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.ad.ConsentFlowWrapper
import com.cyvodex.gdpr.didomi.DidomiActivity
import com.cyvodex.gdpr.flow.ConsentFlowManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConsentFlowWrapperTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun consentRowOpensThePreferencesOnceTheFlowIsReady() {
        val wrapper = ConsentFlowWrapper(app)
        wrapper.start()
        val manager = ConsentFlowManager.getInstance()!!
        // the SDK initializes off the main thread
        val deadline = System.currentTimeMillis() + 5_000
        while (!manager.isConsentReadyToShowFlow().value && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(manager.isConsentReadyToShowFlow().value)
        // nothing stored yet: the user's status is still to be collected
        assertTrue(manager.shouldShowConsentFlow().value)

        wrapper.updateConsent(false)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(DidomiActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("show_preferences", false))
    }
}
