package com.cyvodex.waterdrinking

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.updatelibrary.UpdateLibrary
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    /** Play's fake store that, like the store, also opens its update screen through the app's launcher. */
    private class StoreWithScreen(private val context: Context) : FakeAppUpdateManager(context) {
        override fun startUpdateFlowForResult(info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>, options: AppUpdateOptions): Boolean =
            super.startUpdateFlowForResult(info, launcher, options).also { shown ->
                if (shown) launcher.launch(IntentSenderRequest.Builder(PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)).build())
            }
    }

    @Test
    fun aCancelledForcedInstallClosesHome() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING", false).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val store = StoreWithScreen(app).apply { setUpdateAvailable(2) }
        UpdateLibrary::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }.set(UpdateLibrary, store)

        // What home does on UpdateDownloaded: the store's install screen opens for the force launcher.
        UpdateLibrary.forceUpdate()
        Screens.await("the immediate install flow") { store.isImmediateFlowVisible }
        // The install screen covers home; the user leaves it without installing: home starts again, gets the result, resumes.
        val installScreen = shadowOf(home.get()).lastIntentSenderRequest
        home.pause().stop().restart()
        shadowOf(home.get()).callOnActivityResult(installScreen.requestCode, Activity.RESULT_CANCELED, null)
        home.resume()

        Screens.await("home closing") { home.get().isFinishing }
    }
}
