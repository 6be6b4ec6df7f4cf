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
import com.cyvodex.ad.EdgeToEdgeSupport
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.ItemDataSource
import com.cyvodex.ad.LifecycleFlows
import com.cyvodex.ad.UiSchedulers
import com.cyvodex.ad.WorkSchedulers
import com.cyvodex.ad.analytics.AnalyticsHolder
import com.cyvodex.ad.analytics.mmp.MMPHolder
import com.cyvodex.ad.analytics.mmp.SingularSDKInitData
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.cyvodex.waterdrinking.ui.components.onboarding.OnboardingActivity
import com.cyvodex.waterdrinking.ui.components.webview.WebViewActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class StartUpActivity : BaseActivity<ItemDataSource>() {
    override val viewModel by viewModels<ItemDataSource>()

    @Inject
    lateinit var pref: AppPreferences

    var formOpened: Boolean = false

    @Inject
    lateinit var eventLogger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdgeSupport.enable(this)
        }
        setContentView(R.layout.activity_start_up)

        initAnalytics()
    }

    override fun onResume() {
        super.onResume()

        if (intent.getStringExtra("form_link") != null && !formOpened) {
            openWebForm()
        } else {
            checkLaunchState()
        }
    }

    private fun onTokenReceived(task: Task<InstallationTokenResult>) {
        if (!task.isSuccessful) return

        task.result?.let {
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

        FirebaseInstallations.getInstance().getToken(false)
            .addOnCompleteListener(this::onTokenReceived)
    }

    fun openWebForm() {
        formOpened = true
        val link = intent.getStringExtra("form_link") ?: ""

        WebViewActivity.start(this, 3, link)
    }

    fun checkLaunchState() {
        viewModel.shouldShowOnboarding()
            .subscribeOn(WorkSchedulers.background())
            .observeOn(UiSchedulers.mainThread())
            .delay(1, TimeUnit.SECONDS)
            .to(LifecycleFlows.autoDisposable(this))
            .subscribe { openNextScreen(it) }
    }
}
