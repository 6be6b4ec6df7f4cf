/*
 * Acts as the launch screen: it initializes the analytics and attribution SDKs, passes a Firebase
 * installation token to the attribution SDK, then routes onward. If the launch intent carries a
 * "form_link" extra, the first resume opens that link in WebViewActivity. formOpened, kept in
 * saved state, makes a later resume skip the form and run the launch check. The launch check waits
 * one second for the view model's onboarding flag, then starts either onboarding or home and
 * finishes itself.
 */
package com.cyvodex.waterdrinking.ui.components.startup

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.AppPreferences
import com.cyvodex.ad.BaseActivity
import androidx.activity.enableEdgeToEdge
import com.cyvodex.ad.EventLogger
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.cyvodex.ad.analytics.AnalyticsHolder
import com.cyvodex.ad.analytics.mmp.MMPHolder
import com.cyvodex.ad.analytics.mmp.SingularSDKInitData
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.cyvodex.waterdrinking.ui.components.onboarding.OnboardingActivity
import com.cyvodex.waterdrinking.ui.components.webview.WebViewActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class StartUpActivity : Hilt_StartUpActivity<StartUpActivityViewModel>() {
    override val viewModel by viewModels<StartUpActivityViewModel>()

    @Inject
    lateinit var pref: AppPreferences

    /**
     * This becomes true once the web form has been launched and is saved under "form_opened" so a
     * recreated activity does not launch the form again.
     */
    var formOpened: Boolean = false

    @Inject
    lateinit var eventLogger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh launch has a null bundle, so the flag starts as false.
        formOpened = savedInstanceState?.getBoolean("form_opened", false) ?: false
        // Edge-to-edge is enabled only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }
        setContentView(R.layout.activity_start_up)

        // This runs on every onCreate, including recreation after a configuration change.
        initAnalytics()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("form_opened", formOpened)
    }

    override fun onResume() {
        super.onResume()

        // Because this check runs on every resume, returning from the form finds formOpened true
        // and falls through to the launch check.
        if (intent.getStringExtra("form_link") != null && !formOpened) {
            openWebForm()
        } else {
            checkLaunchState()
        }
    }

    private fun onTokenReceived(task: Task<InstallationTokenResult>) {
        // A failed token fetch is dropped without a retry.
        if (!task.isSuccessful) return

        task.result?.let {
            // If getMMP returns null, the token is not delivered.
            MMPHolder.getMMP()?.setFCMDeviceToken(application, it.token)
        }
    }

    private fun openNextScreen(onboarding: Boolean) {
        val intent = if (onboarding) {
            Intent(this, OnboardingActivity::class.java)
        } else {
            Intent(this, HomeActivity::class.java)
        }

        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Finishing removes the startup screen from the back stack, so Back from the next screen
        // does not return here.
        finish()
    }

    fun initAnalytics() {
        AnalyticsHolder.initialize(application)
        MMPHolder.initialize(
            application,
            SingularSDKInitData(
                "YOUR_SINGULAR_API_KEY",
                "YOUR_SINGULAR_SECRET",
                false,
                false,
                intent
            )
        )

        // Passing false requests the cached token instead of forcing a refresh, and the completion
        // listener hands the task to onTokenReceived.
        FirebaseInstallations.getInstance().getToken(false)
            .addOnCompleteListener(this::onTokenReceived)
    }

    fun openWebForm() {
        // The flag is set before launching, so the next onResume skips the form.
        formOpened = true
        // onResume has already checked that the extra is non-null, so the empty fallback applies
        // only if openWebForm is called directly.
        val link = intent.getStringExtra("form_link") ?: ""

        WebViewActivity.start(this, 3, link)
    }

    fun checkLaunchState() {
        // The flag is fetched on the io scheduler and delayed one second, then delivered on the
        // main thread. The scope is taken in onResume, so leaving before the delay ends disposes
        // the chain at onPause, and navigation runs again on the next resume.
        viewModel.isOnboardingNeeded()
            .subscribeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe { onboarding: Boolean -> openNextScreen(onboarding) }
    }
}
