/*
 * Hosts the home screen. It takes its drawer-layout binding from the injected MVVM view, switches
 * the support action bar and options menu between the home and day-history toolbars, and sends
 * menu and back presses back to that view. onCreate runs its startup steps in a fixed order:
 * action bar, timer, indicator fragment, trigger increment, notification intent, then either the
 * consent flow or the introductory price dialog, premium observation, permissions, update library
 * and insets. menuType is shared state that the view model's menu type subject replaces after each
 * resume, and it decides the toolbar, menu, back handling and screen logging. Exact alarm
 * permission is asked for only once notifications are allowed.
 */
package com.cyvodex.waterdrinking.ui.components.home

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.cyvodex.ad.BadgeEarnedDialogObserver
import com.cyvodex.ad.BaseActivity
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.ChallengesPassedDialogObserver
import com.cyvodex.ad.ConsentFlowWrapper
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenter
import com.cyvodex.ad.DisplayAdSettings
import com.cyvodex.ad.HomeViewModel
import com.cyvodex.ad.IntroductoryPriceFragment
import com.cyvodex.ad.MenuType
import com.cyvodex.ad.OctopusIndicatorFragment
import com.cyvodex.ad.PremiumLibraryInitializer
import com.cyvodex.ad.RemoteConfigManager
import com.cyvodex.ad.TriggersIncrementManager
import com.cyvodex.ad.UiHomeDrawerLayoutBinding
import com.cyvodex.ad.HomeActivityMvvmView
import com.cyvodex.updatelibrary.UpdateEvent
import android.annotation.SuppressLint
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.cyvodex.updatelibrary.UpdateLibrary
import com.cyvodex.waterdrinking.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class HomeActivity : Hilt_HomeActivity<HomeViewModel>() {

    @Inject
    lateinit var homeActivityMvvmView: HomeActivityMvvmView
    @Inject
    lateinit var consentFlowWrapper: ConsentFlowWrapper
    @Inject
    lateinit var challengesPassedDialogObserver: ChallengesPassedDialogObserver
    @Inject
    lateinit var badgeEarnedDialogObserver: BadgeEarnedDialogObserver
    @Inject
    lateinit var triggersIncrementManager: TriggersIncrementManager
    @Inject
    lateinit var octopusIndicatorFragment: OctopusIndicatorFragment
    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * Created through viewModels(), so it is scoped to this activity and outlives configuration
     * changes; viewModel hands the same instance to the base class.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    override val viewModel: HomeViewModel get() = homeViewModel

    lateinit var binding: UiHomeDrawerLayoutBinding

    lateinit var displayAdPresenter: DisplayAdPresenter

    /**
     * Starts as MENU_HOME_TYPE until the view model's subject emits another value;
     * updateActionBar, onCreateOptionsMenu, onOptionsItemSelected, onBackPressed and
     * openCurrentFragment all branch on it.
     */
    var menuType = MenuType.MENU_HOME_TYPE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge is enabled explicitly only from API 35; setupInsets then pads the content
        // container so it does not sit under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }

        // The binding comes from the injected view rather than being inflated here, so it relies
        // on Hilt field injection, which happens during super.onCreate.
        binding = homeActivityMvvmView.rootView
        setContentView(binding.root)

        // Must follow the binding assignment, because updateActionBar reads the toolbars from it.
        updateActionBar()
        bindMenuTimer()
        attachOctopusFragment()

        // Runs in the view model's scope, so the increment is not cancelled when the activity is
        // recreated for a configuration change.
        homeViewModel.viewModelScope.launch {
            triggersIncrementManager.incrementTriggers()
        }
        // Covers the launching intent; intents delivered later to this instance arrive through
        // onNewIntent.
        handleNotificationIntent(intent)
        // Premium users, and users who do not need the intro paywall, skip the dialog: onboarding
        // is marked as not needed and the consent flow starts. Otherwise the dialog is shown only
        // if no fragment with that tag exists, so a recreated activity that restored the dialog
        // does not add a second one.
        if (homeViewModel.isPremium() || !homeViewModel.isIntroPaywallNeeded()) {
            homeViewModel.markOnboardingNotNeeded()
            consentFlowWrapper.startConsentFlow()
        } else if (supportFragmentManager.findFragmentByTag("IntroductoryPriceFragment") == null) {
            showIntroductoryPriceDialog()
        }

        observeHomeData()
        requestNotificationPermission()
        initializeUpdateLibrary()
        setupInsets()
    }

    private fun setupInsets() {
        // Keeps the left and right padding and sets the top and bottom padding to the bar insets.
        // For example, a 24px status bar and a 48px navigation bar give a top padding of 24 and a
        // bottom padding of 48. Returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { _, insets ->
            val statusBars = WindowInsetsCompat.Type.statusBars()
            val navigationBars = WindowInsetsCompat.Type.navigationBars()
            val combinedInsets = insets.getInsets(statusBars or navigationBars)

            binding.contentContainer.setPadding(
                binding.contentContainer.paddingLeft,
                combinedInsets.top,
                binding.contentContainer.paddingRight,
                combinedInsets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onBackPressed() {
        // In day history, back scrolls the history to the top and collapses it instead of leaving
        // the screen; every other menu type uses the default back handling.
        when (menuType) {
            MenuType.MENU_DAY_HISTORY_TYPE -> {
                homeActivityMvvmView.scrollHistoryToTop()
                homeActivityMvvmView.collapseHistory()
            }
            else -> super.onBackPressed()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only this activity's request code counts. The permission is checked again with
        // checkSelfPermission rather than read from grantResults, and the exact alarm step follows
        // only when notifications are granted.
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            requestExactAlarmPermission()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        // Home inflates menu e with its custom action button, and day history inflates d.
        // MENU_NOT_ENABLE picks a menu by toolbar alpha: above 0.6 it shows menu e with group w5
        // disabled, otherwise menu d with group b5 disabled; an alpha of 0.5, for example, gives
        // menu d.
        when (menuType) {
            MenuType.MENU_HOME_TYPE -> {
                menuInflater.inflate(R.menu.e, menu)
                setupMenuButton(menu)
            }
            MenuType.MENU_DAY_HISTORY_TYPE -> {
                menuInflater.inflate(R.menu.d, menu)
            }
            MenuType.MENU_NOT_ENABLE -> {
                if (binding.homeToolbar.alpha > 0.6f) {
                    menuInflater.inflate(R.menu.e, menu)
                    menu.setGroupEnabled(R.id.w5, false)
                } else {
                    menuInflater.inflate(R.menu.d, menu)
                    menu.setGroupEnabled(R.id.b5, false)
                }
            }
        }
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home button opens the drawer on the home screen and acts as back in
            // day history; for other menu types it does nothing but still counts as handled.
            android.R.id.home -> when (menuType) {
                MenuType.MENU_HOME_TYPE -> homeActivityMvvmView.openMenu()
                MenuType.MENU_DAY_HISTORY_TYPE -> onBackPressed()
                else -> {}
            }
            R.id.C6 -> homeActivityMvvmView.showAlertSettings()
            R.id.A6 -> homeActivityMvvmView.openStatistics()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        updateActionBar()
        // Each resume refreshes logging, creates the banner once and subscribes to the menu type
        // again; autoDispose(scope()) ends the subscription at the matching lifecycle event, so
        // subscriptions from repeated resumes do not pile up.
        openCurrentFragment()
        initializeBannerAd()
        homeViewModel.getMenuTypeSubject().subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { newMenuType ->
                menuType = newMenuType
                // Only home and day history switch the toolbar, but every emitted value,
                // MENU_NOT_ENABLE included, rebuilds the menu through onCreateOptionsMenu.
                if (newMenuType == MenuType.MENU_HOME_TYPE || newMenuType == MenuType.MENU_DAY_HISTORY_TYPE) {
                    updateActionBar()
                }
                invalidateOptionsMenu()
            }
        homeViewModel.onScreenResumed()
        // getInstance can return null, and both calls are then skipped.
        PremiumLibraryInitializer.getInstance()?.resume()
        PremiumLibraryInitializer.getInstance()?.setActive(false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other activities, not just the first launch.
        overridePendingTransition(R.anim.g, R.anim.k)
    }

    /**
     * Called from both onCreate and onNewIntent; a null intent or one without the extra does
     * nothing.
     */
    fun handleNotificationIntent(intent: Intent?) {
        // Intents relaunched from the recents screen are ignored
        if (intent != null
            && intent.getBooleanExtra("OPENED_FROM_NOTIFICATION", false)
            && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        ) {
            homeViewModel.onOpenedFromNotification()
        }
    }

    fun setupMenuButton(menu: Menu) {
        // Called only after menu e is inflated, which holds item C6; a tap on B6 inside its action
        // view opens alert settings just as selecting the item does.
        val menuItem = menu.findItem(R.id.C6)
        menuItem.actionView
            ?.findViewById<AppCompatImageView>(R.id.B6)
            ?.setOnClickListener { homeActivityMvvmView.showAlertSettings() }
    }

    fun attachOctopusFragment() {
        // Using replace keeps at most one fragment in the container.
        supportFragmentManager.beginTransaction()
            .replace(binding.octopusIndicatorContainer.id, octopusIndicatorFragment)
            .commit()
    }

    fun bindMenuTimer() {
        homeActivityMvvmView.bindTimer(binding.menuTimer)
    }

    /**
     * The toolbar is picked by menuType. The title is hidden and the home button is shown as up,
     * so its taps reach onOptionsItemSelected as android.R.id.home.
     */
    @SuppressLint("RestrictedApi")
    fun updateActionBar() {
        if (menuType == MenuType.MENU_HOME_TYPE) {
            setSupportActionBar(binding.homeToolbar)
        } else {
            setSupportActionBar(binding.dayHistoryToolbar)
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
    }

    fun initializeUpdateLibrary() {
        // Initialised before the events flow is collected below.
        UpdateLibrary.init(this)
        lifecycle.coroutineScope.launch {
            // Events are collected while started (the install screen's result comes before onResume),
            // and collection restarts on each start. A downloaded update forces the install; a failed
            // one closes the activity.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                UpdateLibrary.eventsFlow.collectLatest { event ->
                    when (event) {
                        is UpdateEvent.UpdateDownloaded -> UpdateLibrary.forceUpdate()
                        is UpdateEvent.UpdateFailed -> finish()
                    }
                }
            }
        }
    }

    fun openCurrentFragment() {
        // Screen views are logged only for home and day history; other menu types log nothing.
        if (menuType == MenuType.MENU_HOME_TYPE)
            homeViewModel.logScreenView(this, "TodayFragment")
        else if (menuType == MenuType.MENU_DAY_HISTORY_TYPE)
            homeViewModel.logScreenView(this, "HistoryOfTheDayFragment")
    }

    private fun initializeBannerAd() {
        // The presenter is built once per activity instance and reused on later resumes; its
        // settings turn off load-event tracking.
        if (!::displayAdPresenter.isInitialized) {
            displayAdPresenter = DisplayAdPresenter(
                "home_page",
                binding.homeBannerAdContainer,
                this@HomeActivity,
                homeViewModel.getAdsParameters(),
                DisplayAdSettings(trackLoadEvent = false)
            )
        }
    }

    private fun observeHomeData() {
        // distinctUntilChanged drops repeated premium values. A true value hides the banner
        // container, while false leaves its visibility unchanged. It reads displayAdPresenter,
        // which initializeBannerAd assigns in onResume.
        homeViewModel.observePremium()
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { isPremium ->
                if (isPremium) {
                    displayAdPresenter.displayAdContainer.visibility = View.GONE
                }
            }
    }

    fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The runtime request is made only on API 33 and above, where POST_NOTIFICATIONS is a
            // runtime permission; below that this branch does nothing. When the permission is
            // already granted, the flow goes straight to the exact alarm step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    NOTIFICATION_PERMISSION_REQUEST_CODE
                )
            }
        } else {
            requestExactAlarmPermission()
        }
    }

    fun requestExactAlarmPermission() {
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // From API 31, if exact alarms are not allowed, this opens the system settings page for
        // this package; no result is awaited.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    // Alert settings opened while the alarms are off: notifications must be allowed first.
    fun onAlarmsDisabled() {
        requestNotificationPermission()
    }

    fun showIntroductoryPriceDialog() {
        IntroductoryPriceFragment.newInstance().show(supportFragmentManager, "IntroductoryPriceFragment")
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this request apart from others.
         */
        const val NOTIFICATION_PERMISSION_REQUEST_CODE = 1
        const val BAIT_ADS_MAIN_BUTTON_TEXT = "BaitAdsMainButtonText"
    }
}
