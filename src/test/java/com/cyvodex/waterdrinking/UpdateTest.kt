package com.cyvodex.waterdrinking

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.updatelibrary.UpdateLibrary
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Home checks for an update on resume; Play's own fake update manager stands where the store would answer. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val app: WaterApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun anAvailableHighPriorityUpdateStartsTheImmediateFlow() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING", false).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val store = FakeAppUpdateManager(app).apply {
            setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
            setUpdatePriority(4)
        }
        UpdateLibrary::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }.set(UpdateLibrary, store)

        home.pause().resume()

        Screens.await("the immediate update flow") { store.isImmediateFlowVisible }
    }
}
