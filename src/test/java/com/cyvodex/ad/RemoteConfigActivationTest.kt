/*
 * Checks that a remote value reaches readers only after activation. JumpInViewModel falls back to
 * its string resource, and FirebaseConfigurationProvider returns null, until
 * RemoteConfigManager.refresh has fetched and activated the server value. Both readers share the
 * single remote config held by RemoteConfigHolder.
 */
package com.cyvodex.ad

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.onboarding.jumpin.JumpInViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RemoteConfigActivationTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aValueIsTheDefaultUntilAFetchedValueIsActivated() {
        val manager = RemoteConfigManager()
        val jumpIn = JumpInViewModel(manager)
        // The provider wraps the same remote config instance that the manager refreshes, so both
        // readers must change together.
        val provider = FirebaseConfigurationProvider(RemoteConfigHolder.COMPANION.getInstance().getRemoteConfig())
        FirebaseRemoteConfig.serverValues["OnboardingJumpInButtonText"] = "Jump in"
        // The server value is set but nothing has been fetched yet, so the view model returns the
        // resource string R6.
        assertEquals(app.getString(R.string.R6), jumpIn.getButtonText(app))

        // fetched but not activated: still the code's default
        RemoteConfigHolder.COMPANION.getInstance().getRemoteConfig().fetch()
        assertEquals(app.getString(R.string.R6), jumpIn.getButtonText(app))
        assertNull(provider.getString("OnboardingJumpInButtonText"))

        // the app's refresh fetches and activates
        manager.refresh()
        // Idling the main looper lets the fetch-and-activate completion run before the new value
        // is read.
        ShadowLooper.idleMainLooper()
        assertEquals("Jump in", jumpIn.getButtonText(app))
        assertEquals("Jump in", provider.getString("OnboardingJumpInButtonText"))
    }
}
