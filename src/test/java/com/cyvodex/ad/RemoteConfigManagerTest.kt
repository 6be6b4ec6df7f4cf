package com.cyvodex.ad

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {

    @Test
    fun anUnsetKeyGivesNullSoTheCallerFallsBackToItsDefault() {
        val manager = RemoteConfigManager()
        // the onboarding jump-in button text: without a value the screen shows its bundled text
        assertNull(manager.getString("OnboardingJumpInButtonText"))

        // a fetch brings nothing new here, so the key stays unset
        manager.initialize()
        ShadowLooper.idleMainLooper()
        assertNull(manager.getString("OnboardingJumpInButtonText"))
    }
}
