/*
 * Checks that the event logger reaches Firebase Analytics through AnalyticsTracker: each test
 * calls the logger, then verifies the events and user properties that arrive at a mocked
 * FirebaseAnalytics. The static getInstance is stubbed before the logger is built and closed after
 * each test, so the tracker never talks to the real SDK.
 */
package com.cyvodex.ad

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.domain.utils.enums.WeatherType
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.eq
import org.mockito.MockedStatic
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.verify
import org.mockito.Mockito.verifyNoInteractions
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventLoggerImplTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new test instance for each test, so every test starts with a mock that has
     * recorded no calls.
     */
    private val firebase: FirebaseAnalytics = mock(FirebaseAnalytics::class.java)
    private lateinit var statics: MockedStatic<FirebaseAnalytics>
    private lateinit var eventLogger: EventLogger

    @Before
    fun setUp() {
        // the SDK's instance as the app gets it, so what the tracker hands over can be read
        statics = mockStatic(FirebaseAnalytics::class.java)
        statics.`when`<FirebaseAnalytics> { FirebaseAnalytics.getInstance(any()) }.thenReturn(firebase)
        // Built only after the stub is registered, so any getInstance call the tracker makes
        // returns the mock above.
        eventLogger = EventLoggerImpl(AnalyticsTracker(app))
    }

    @After
    fun tearDown() {
        // Mockito allows one static mock of a class per thread, so without closing it the next
        // test's mockStatic would fail.
        statics.close()
    }

    @Test
    fun anEventReachesFirebaseAnalyticsWithItsParameters() {
        eventLogger.logDrinkStandardCupAdd("WATER", 250.0, 1.0)

        val params = ArgumentCaptor.forClass(Bundle::class.java)
        verify(firebase).logEvent(eq("drink_standard_cup_add"), params.capture())
        assertEquals("WATER", params.value.getString("drink_type"))
        assertEquals(250.0, params.value.getDouble("capacity"), 0.0)
        assertEquals(1.0, params.value.getDouble("hydration"), 0.0)
    }

    @Test
    fun theWeatherPropertyNamesTheModeAndTheType() {
        eventLogger.logWeather(WeatherType.COLD, false)
        eventLogger.logWeather(WeatherType.HOT, true)

        verify(firebase).setUserProperty("weather", "manual_cold")
        verify(firebase).setUserProperty("weather", "auto_hot")
    }

    /**
     * The finally block runs before the exception reaches JUnit, so the test needs both the
     * refusal and no Firebase call at all; a failing verification would replace the expected
     * exception.
     */
    @Test(expected = IllegalArgumentException::class)
    fun theOldWeatherValueIsRefused() {
        try {
            eventLogger.logWeather(WeatherType.OLD_VALUE, true)
        } finally {
            verifyNoInteractions(firebase)
        }
    }

    @Test
    fun onlyTheFirstThreeRecentButtonsAreReported() {
        // Index 3 produces no call, while index 2 is reported with the label "3rd".
        eventLogger.logDrinkButtonRecentAdd(3)
        verifyNoInteractions(firebase)

        eventLogger.logDrinkButtonRecentAdd(2)
        val params = ArgumentCaptor.forClass(Bundle::class.java)
        verify(firebase).logEvent(eq("drink_button_recent_add"), params.capture())
        assertEquals("3rd", params.value.getString("button_number"))
    }
}
