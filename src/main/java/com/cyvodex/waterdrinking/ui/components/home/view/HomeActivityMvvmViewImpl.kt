/*
 * Builds and drives the home screen from a view-binding layout: a horizontal list of drinks, a
 * side drawer menu and a bottom sheet that holds the day's history fragment. The object registers
 * itself as a lifecycle observer. onCreate wires the sheet, the list and the menu clicks once, and
 * every onResume posts a fresh set of Rx subscriptions to the view model, each disposed by
 * AutoDispose at the matching lifecycle event. View model streams are subscribed on background
 * schedulers and applied on the main thread, while list taps and menu clicks go back out as view
 * model calls. The historyState field is shared by the sheet callback and the open/close helpers,
 * which hand control back and forth through it.
 */
package com.cyvodex.waterdrinking.ui.components.home.view

import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cyvodex.ad.UiHomeDrawerLayoutBinding as ActivityHomeBinding
import com.cyvodex.ad.AdviceDialogFragment
import com.cyvodex.ad.AlarmsSettingsSharedPrefs
import com.cyvodex.ad.AppStateObserver
import com.cyvodex.ad.AppVersion
import com.cyvodex.ad.ChallengeSnackbar
import com.cyvodex.ad.ChallengeStatus
import com.cyvodex.ad.DayType
import com.cyvodex.ad.DrinkAddedFeedback
import com.cyvodex.ad.DrinkListAdapter as DrinkingAdapter
import com.cyvodex.ad.DrinkingAdapterEvents
import com.cyvodex.ad.HistoryOfTheDayFragment
import com.cyvodex.ad.HomeActivityMvvmView
import android.annotation.SuppressLint
import com.cyvodex.ad.MenuType
import com.cyvodex.ad.OctopusIndicatorFragment
import com.cyvodex.ad.PremiumActivity
import com.cyvodex.ad.ProfilePictureFactory
import io.reactivex.schedulers.Schedulers
import com.cyvodex.ad.ScreenTracker
import com.cyvodex.ad.endDate
import com.jakewharton.rxbinding3.view.clicks
import com.cyvodex.ad.SideMenu
import com.cyvodex.ad.VisibilityUtils
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.AutoDispose
import com.cyvodex.ad.dpToPixels
import com.cyvodex.ad.ExceptionReporter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.advancedalertsettings.AdvancedSettingsActivity
import com.cyvodex.ad.AlertSettingsDialog
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationActivity
import com.cyvodex.waterdrinking.ui.components.helpustranslate.HelpUsTranslateActivity
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.cyvodex.ad.HomeViewModel
import com.cyvodex.waterdrinking.ui.components.settings.SettingsActivity
import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity
import com.cyvodex.waterdrinking.ui.components.userprofile.UserProfileActivity
import com.cyvodex.waterdrinking.ui.components.webview.WebViewActivity
import com.cyvodex.waterdrinking.ui.custom.HardToBackFromExpandedBottomSheetBehavior
import com.cyvodex.waterdrinking.ui.custom.widget.TimerTextButton
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Implements the home view contract. The caller supplies the host activity, its lifecycle, the
 * view model, the drink adapter and both fragments, all held for the object's lifetime, and
 * rootView exposes the inflated binding.
 */
class HomeActivityMvvmViewImpl(
    layoutInflater: LayoutInflater,
    container: ViewGroup?,
    private val activity: HomeActivity,
    private val lifecycle: Lifecycle,
    private val homeViewModel: HomeViewModel,
    private val drinkingAdapter: DrinkingAdapter,
    private val historyOfTheDayFragment: HistoryOfTheDayFragment,
    private val octopusIndicatorFragment: OctopusIndicatorFragment
) : HomeActivityMvvmView, AppStateObserver {

    enum class Destination { ALARMS, STATISTICS, PROFILE, CHALLENGES_AND_BADGES, PREMIUM, SETTINGS, RATE_US, HELP_AND_FEEDBACK, TRANSLATE }

    // Last bottom sheet state, or a pending HISTORY_STATE_* transition
    var historyState = 0
    /**
     * Assigned only in onCreate; because it is lateinit, any sheet method reached before ON_CREATE
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var historyOfDaySheet: HardToBackFromExpandedBottomSheetBehavior<NestedScrollView>

    init {
        // Registering here lets the lifecycle invoke the @OnLifecycleEvent methods below;
        // onCreate, onPause and onResume have no other caller in this class.
        lifecycle.addObserver(this)
    }

    /**
     * Inflated without attaching to container, so whoever uses rootView must put rootView.root
     * into the view hierarchy itself.
     */
    private val binding = ActivityHomeBinding.inflate(layoutInflater, container, false)

    /* LIFECYCLE */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The behavior must exist before setupHistorySheet adds its callback, otherwise reading
        // the lateinit field throws.
        historyOfDaySheet = createBottomSheetBehavior()
        setupHistorySheet()
        setupRecycler()
        bindClicks()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Reports as hidden the same screen id that openMenu and the drawer listener report as
        // shown.
        ScreenTracker.onScreenHidden(4)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        closeDrawer()
        // Subscribing is deferred to a posted runnable that runs on a later pass of the main
        // message queue; since the activity can be destroyed before then, subscribeToViewModel
        // checks the state first.
        rootView.drawerLayout.post {
            subscribeToViewModel()
        }
    }

    /* RX SUBSCRIPTION */
    private fun subscribeToViewModel() {
        // AutoDispose disposes subscriptions made while RESUMED at ON_PAUSE, so each resume builds
        // the whole set again and they do not pile up across pause/resume cycles.
        if (activity.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            homeViewModel.apply {
                observeUnitOfDrink()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(autoDisposable())
                    .subscribe {
                        // reportWrongLifecycle reports only when the activity is already
                        // DESTROYED, so in normal operation it does nothing before the unit
                        // reaches the adapter.
                        reportWrongLifecycle("wrong lifecycle state when observing:")
                        drinkingAdapter.unit = it
                    }
                observeProfileSummary()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(autoDisposable())
                    .subscribe {
                        // The header text is rebuilt from scratch on each summary emission,
                        // holding whatever ProfilePictureFactory returns for that amount and unit.
                        val spannable = SpannableStringBuilder().apply {
                            append(
                                ProfilePictureFactory.create(
                                    it.amount,
                                    it.unit,
                                    rootView.root.context
                                )
                            )
                        }

                        rootView.menu.profileHeader.text = spannable
                    }

                // Each emission only triggers a peek recalculation; the emitted value is ignored
                // and the height is read from the indicator view instead.
                observeIndicatorHeight()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(autoDisposable())
                    .subscribe { adjustHistorySheetPeek() }

                // Zero values are filtered out, so only a non-zero id opens an
                // AdviceDialogFragment, one dialog per emission.
                observeAdvice()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it != 0L }
                    .`as`(autoDisposable())
                    .subscribe {
                        AdviceDialogFragment.newInstance(it).show(getFragmentManager(), null)
                    }

                // getDayType is resolved on the view model through apply, and the title is
                // recomputed for every selected date.
                observeSelectedDate()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(autoDisposable())
                    .subscribe { date ->
                        rootView.dayTitle.text = buildDayLabel(getDayType(date), date)
                    }
                observeRateUsVisibility()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(autoDisposable())
                    .subscribe {
                        // Only a false emission acts, hiding the rate-us menu item; a true
                        // emission does not make it visible again.
                        if (!it) hideTimerView()
                    }
                subscribeToHomeData()
                observeChallenges()
                observeDayChanges()
                // Reads the link item's current lineCount, which depends on layout having run;
                // running inside the posted block gives the view a chance to be measured first.
                updateSubtitleAlignment()
            }
            // Re-registered on every resume; addDrawerListener removes the earlier registration
            // first, so the listener is attached at most once.
            addDrawerListener(rootView.drawerLayout)
        } else reportWrongLifecycle("wrong lifecycle state in onResume function after drawer.post:")
    }

    private fun observeDayChanges() {
        // Each day-change event from the time provider is forwarded to the view model on the main
        // thread.
        homeViewModel.timeProvider()
            .dayChanges()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable())
            .subscribe {
                homeViewModel.onDayChanged()
            }
    }

    private fun subscribeToHomeData() {
        observeDrinkList()
        // Both methods take the same adapter events object, one for drink taps and one for the two
        // action buttons.
        observeDrinkUpdates(drinkingAdapter.events)
        observeAdapterEvents(drinkingAdapter.events)
    }

    //RX
    private fun observeDrinkList() {
        homeViewModel.observeLatestDrinks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable())
            .subscribe { list ->
                drinkingAdapter.setDrinks(list)
                // Padding depends on the list's measured width, so it is applied after layout
                // through a post.
                postBottomPadding(list.size)
            }
    }

    private fun observeDrinkUpdates(draggable: DrinkingAdapterEvents) {
        val drinkAdded = draggable.drinkClicks()
        val unitUpdates = homeViewModel.observeUnitOfDrink()
            .subscribeOn(Schedulers.io())
        // withLatestFrom pairs each tap with the most recent unit and drops taps until the unit
        // stream has emitted once. throttleFirst then keeps only the first pair in any one-second
        // window, so a quick double tap adds a single drink.
        drinkAdded.withLatestFrom(unitUpdates)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable())
            .subscribe {
                homeViewModel.drinkADrink(it.first, it.second)
                // indexOf gives -1 if the tapped drink is no longer in the adapter's list.
                homeViewModel.logDrinkPosition(drinkingAdapter.drinks.indexOf(it.first))
                DrinkAddedFeedback.show(rootView.root.context)
                homeViewModel.onDrinkAdded()
            }

    }

    private fun observeAdapterEvents(draggable: DrinkingAdapterEvents) {
        // The click payloads are not used; each click just forwards to its view model callback.
        draggable.primaryActionClicks()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable())
            .subscribe {
                homeViewModel.onPrimaryAction()
            }
        draggable.secondaryActionClicks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable())
            .subscribe {
                homeViewModel.onSecondaryAction()
            }
    }

    /* VIEW POSITION */
    override fun setupHistorySheet() {
        // The fragment transaction is committed asynchronously, so the fragment's binding is only
        // touched later, in onSlide, once the sheet moves.
        showHistoryFragment()
        // One LayoutParams instance is created here and reused by every onSlide call, which
        // changes only its top margin.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // These three maxima are the collapsed-state values; onSlide scales each one toward zero
        // as the sheet expands.
        val maxHistoryContainerMargin = 33.dpToPixels().toInt()
        val maxBottomLayerHeight = CONTAINER_TOP_DP.dpToPixels().toInt()
        val maxMarginTop = MARGIN_TOP_DP.dpToPixels().toInt()

        historyOfDaySheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            // slideOffset runs from 0 when collapsed to 1 when expanded. Example: if 33 dp
            // converts to 99 px, an offset of 0.5 gives a top padding of 99 - 49.5, truncated to
            // 49. At offset 1 the padding, list height, font scale and top margin all reach 0, and
            // the history toolbar becomes fully opaque.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                applyContentAlpha(1f - slideOffset)
                setBottomLayerAlpha(slideOffset)
                val currentContainerTopPadding =
                    (maxHistoryContainerMargin - (maxHistoryContainerMargin * slideOffset)).toInt()
                setContainerTopPadding(currentContainerTopPadding)
                rootView.content.drinksList.layoutParams?.let { params ->
                    params.height = maxBottomLayerHeight - (maxBottomLayerHeight * slideOffset).toInt()
                }
                drinkingAdapter.setFontScale(1f - slideOffset)

                val newMarginTop = maxMarginTop - (maxMarginTop * slideOffset).toInt()
                params.topMargin = newMarginTop
                rootView.content.historyContainer.layoutParams = params
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // handleHistoryBack and showHistoryOfDay run before historyState is overwritten,
                // so they see the state the sheet came from.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        handleHistoryBack()
                        historyState = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // A peek height of 0 marks the history as opened; handleHistoryBack checks
                        // it to decide whether to restore the home menu and drawer.
                        historyOfDaySheet.setPeekHeight(0)
                        showHistoryOfDay()
                        historyState = BottomSheetBehavior.STATE_EXPANDED
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // Only these three states are handled; any other state leaves historyState
                        // unchanged.
                        showMainView()
                        historyState = BottomSheetBehavior.STATE_DRAGGING
                    }
                }

            }
        })

    }

    /* BINDING */
    private fun bindClicks() {
        // Each menu item starts its screen and reports its item type to the view model; both calls
        // run synchronously inside the click.
        rootView.menu.versionText.text = AppVersion.getLabel(rootView.root.context)

        rootView.menu.profileHeader.setOnClickListener {
            UserProfileActivity.start(rootView.root.context)
        }

        rootView.menu.alarmsItem.setOnClickListener {
            homeViewModel.onMenuItemClicked(SideMenu.ItemType.ALARMS)
            AdvancedSettingsActivity.start(rootView.root.context)
        }

        rootView.menu.statisticsItem.setOnClickListener {
            StatisticsActivity.start(rootView.root.context)
            homeViewModel.onMenuItemClicked(SideMenu.ItemType.STATISTICS)
        }

        rootView.menu.profileItem.setOnClickListener {
            UserProfileActivity.start(rootView.root.context)
            homeViewModel.onMenuItemClicked(SideMenu.ItemType.PROFILE)
        }

        rootView.menu.settingsItem.setOnClickListener {
            homeViewModel.onMenuItemClicked(SideMenu.ItemType.SETTINGS)
            SettingsActivity.start(rootView.root.context)
        }

        rootView.menu.challengesItem.setOnClickListener {
            homeViewModel.onMenuItemClicked(SideMenu.ItemType.CHALLENGES_AND_BADGES)
            GamificationActivity.start(rootView.root.context, 0)
        }

        rootView.menu.premiumItem.setOnClickListener {
            homeViewModel.onMenuItemClicked(SideMenu.ItemType.PREMIUM)
            PremiumActivity.open(rootView.root.context)
        }

        rootView.menu.rateUsItem.setOnClickListener {
            // This entry opens no activity here: the view model handles the rating flow and is
            // told to hide the entry.
            homeViewModel.sendUserToRating()
            homeViewModel.setRateUsVisible(false)
            homeViewModel.onMenuItemClicked(SideMenu.ItemType.RATE_US)
        }

        rootView.menu.helpItem.setOnClickListener {
            homeViewModel.sendUserToFeedbackEmail()
            homeViewModel.onMenuItemClicked(SideMenu.ItemType.HELP_AND_FEEDBACK)
        }

        rootView.menu.secondLinkItem.setOnClickListener {
            // The link items each pass a different integer to the same WebViewActivity.start.
            WebViewActivity.start(rootView.root.context, 2)
        }

        rootView.menu.translateItem.setOnClickListener {
            homeViewModel.onMenuItemClicked(SideMenu.ItemType.TRANSLATE)
            HelpUsTranslateActivity.start(rootView.root.context)
        }

        rootView.menu.fourthLinkItem.setOnClickListener {
            WebViewActivity.start(rootView.root.context, 4)
        }

        rootView.menu.firstLinkItem.setOnClickListener {
            WebViewActivity.start(rootView.root.context, 1)
        }
    }

    private fun setupRecycler() {
        rootView.content.drinksList.apply {
            // Drinks scroll horizontally; updateBottomPadding later sets the left and right
            // padding of this same list.
            layoutManager = LinearLayoutManager(this@HomeActivityMvvmViewImpl.rootView.root.context, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = drinkingAdapter
        }
    }

    /* ACTIONS */
    private fun handleHistoryBack() {
        // Acts only when historyState is DRAGGING or EXPANDED; any other value, such as COLLAPSED
        // or the initial 0, makes this a no-op.
        when (historyState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                // The peek height is set to 0 when the history opens. Only then does this restore
                // the home menu, unlock the drawer and report the history as hidden.
                if (historyOfDaySheet.peekHeight == 0) {
                    homeViewModel.logScreenView(activity, "TodayFragment")
                    homeViewModel.setMenuType(MenuType.MENU_HOME_TYPE)
                    rootView.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    homeViewModel.setHistoryVisible(false)
                }
                refreshDrinkAdapter(true)
                rootView.historyToolbar.visibility = View.INVISIBLE
                homeViewModel.onHistoryClosed()
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                // From EXPANDED, control loops through setCloseState and showMainView, which set
                // historyState to DRAGGING and call back here to run the branch above.
                setCloseState()
            }
        }
    }

    private fun setCloseState() {
        // The negative marker tells showMainView to resume the closing path once the main views
        // are visible.
        historyState = HISTORY_STATE_RETURNING
        showMainView()
    }

    override fun openMenu() {
        // Reports the menu screen as shown before the drawer opens; the drawer listener tracks
        // later slides.
        ScreenTracker.onScreenShown(4)
        homeViewModel.onMenuOpened()
        rootView.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun showAlertSettings() {
        // The dialog is shown first; if alarms are off in shared preferences, the activity is also
        // notified.
        showAlertSettingsDialog()
        if (!AlarmsSettingsSharedPrefs.getInstance(rootView.root.context).areAlarmsEnabled()) {
            activity.onAlarmsDisabled()
        }
    }

    override fun bindTimer(timer: TimerTextButton) {
        timer.setIdleStateString(rootView.root.context.getString(R.string.main_view_timer_label))
        timer.setRunningStateString(rootView.root.context.getString(R.string.main_view_timer))
        // Disposal follows AutoDispose's matching event for whatever lifecycle state holds when
        // bindTimer is called.
        homeViewModel.timerState()
            .observe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable())
            .subscribe { visitData ->
                homeViewModel.onTimerUpdated()
                // A disabled timer is GONE and nothing else changes. An enabled one either counts
                // between startTime and endTime or shows the idle label.
                timer.visibility = VisibilityUtils.visibleOrGone(visitData.isEnabled)

                if (visitData.isEnabled) {
                    if (!visitData.isRunning) {
                        // Cancels any countdown, then uses the same label as both the idle string
                        // and the current text.
                        timer.cancelTimer()
                        timer.setIdleStateString(rootView.root.context.getString(R.string.stats_tomorrow_time_label))
                        timer.setText(rootView.root.context.getString(R.string.stats_tomorrow_time_label))
                    } else {
                        timer.setTimeRange(visitData.startTime, visitData.endTime)
                        timer.startTimer()
                    }
                }
            }
        timer.clicks().`as`(autoDisposable()).subscribe { homeViewModel.onTimerClicked() }
    }

    override fun refresh() {

    }

    override fun openStatistics() {
        // Logs the opening before starting the statistics screen, unlike the drawer entry, which
        // reports the menu item instead.
        homeViewModel.logStatisticsOpened()
        StatisticsActivity.start(rootView.root.context)
    }

    private fun showMainView() {
        // Disables the menu and locks the drawer closed while the sheet moves between states.
        homeViewModel.setMenuType(MenuType.MENU_NOT_ENABLE)
        rootView.content.drinksList.visibility = View.VISIBLE
        rootView.homeToolbar.visibility = View.VISIBLE
        rootView.historyToolbar.visibility = View.VISIBLE
        rootView.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // If the adapter is empty, its first item is refreshed with false before the transition
        // continues.
        if (drinkingAdapter.isEmpty) refreshDrinkAdapter(false)

        // Pending markers are consumed here. Each is replaced by DRAGGING before re-entering the
        // caller, so the re-entered method takes its main branch and the loop ends after one
        // round.
        when (historyState) {
            HISTORY_STATE_OPENING -> {
                historyState = BottomSheetBehavior.STATE_DRAGGING
                showHistoryOfDay()
            }
            HISTORY_STATE_RETURNING -> {
                historyState = BottomSheetBehavior.STATE_DRAGGING
                handleHistoryBack()
            }
        }
    }

    /* HISTORY */
    private fun showHistoryOfDay() {
        // The opening work runs only when historyState is DRAGGING. From any other state this sets
        // OPENING and goes through showMainView, which sets DRAGGING and calls back here. Example:
        // an expand straight from COLLAPSED passes through showMainView once, then runs this
        // branch.
        if (historyState == BottomSheetBehavior.STATE_DRAGGING) {
            homeViewModel.logScreenView(activity, "HistoryOfTheDayFragment")
            homeViewModel.setMenuType(MenuType.MENU_DAY_HISTORY_TYPE)
            homeViewModel.setHistoryVisible(true)
            historyOfDaySheet.setPeekHeight(0)
            rootView.content.drinksList.visibility = View.GONE
            rootView.homeToolbar.visibility = View.INVISIBLE
            homeViewModel.logHistoryShown()
            homeViewModel.onHistoryOpened()
        } else {
            historyState = HISTORY_STATE_OPENING
            showMainView()
        }
    }

    override fun scrollHistoryToTop() {
        // Resets the fragment's scroll view to the top; requireBinding means the fragment's view
        // must already exist.
        historyOfTheDayFragment.requireBinding.scrollView.scrollTo(0, 0)
    }

    override fun collapseHistory() {
        rootView.content.drinksList.visibility = View.VISIBLE
        rootView.homeToolbar.visibility = View.VISIBLE
        rootView.historyToolbar.visibility = View.VISIBLE
        historyOfTheDayFragment.requireBinding.topBar.visibility = View.VISIBLE
        // Setting COLLAPSED triggers the sheet callback, which routes through handleHistoryBack
        // with the previous historyState.
        historyOfDaySheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun showAlertSettingsDialog() {
        AlertSettingsDialog.newInstance().show(getFragmentManager(), "AlertSettingsDialog")
    }

    private fun createBottomSheetBehavior(): HardToBackFromExpandedBottomSheetBehavior<NestedScrollView> =
        HardToBackFromExpandedBottomSheetBehavior.from(rootView.root.findViewById<NestedScrollView>(R.id.bottom_sheet_container))

    private fun showHistoryFragment() {
        // Uses the activity's support fragment manager; commit schedules the transaction rather
        // than running it immediately.
        getFragmentManager().beginTransaction().replace(rootView.content.historyContainer.id, historyOfTheDayFragment).commit()
    }

    private fun adjustHistorySheetPeek() {
        // The peek is adjusted only while collapsed, so an expanded or dragging sheet keeps its
        // peek of 0.
        if (historyOfDaySheet.state == BottomSheetBehavior.STATE_COLLAPSED) {
            val octopusHeight = octopusIndicatorFragment.binding?.indicator?.height ?: 0

            val defaultPeekHeight = PEEK_HEIGHT_DP.dpToPixels().toInt()
            // The peek becomes the smaller of the default and the indicator height. Example: if
            // 240 dp converts to 720 px and the indicator is 500 px tall, the peek is 500; a
            // missing indicator binding gives 0. The true argument animates the change.
            if (defaultPeekHeight < octopusHeight) {
                historyOfDaySheet.setPeekHeight(defaultPeekHeight, true)
            } else {
                historyOfDaySheet.setPeekHeight(octopusHeight, true)
            }
        }
    }

    private fun refreshDrinkAdapter(positiveDate: Boolean) {
        // Only item 0 is rebound after the flag changes; the rest of the list is not refreshed.
        drinkingAdapter.setEmpty(positiveDate)
        drinkingAdapter.notifyItemChanged(0)
    }

    //ALPHA
    private fun applyContentAlpha(alpha: Float) {
        // onSlide passes 1 - slideOffset, so these views fade out as the sheet expands, the
        // opposite of the history toolbar.
        historyOfTheDayFragment.requireBinding.titleText.alpha = alpha
        historyOfTheDayFragment.requireBinding.subtitleText.alpha = alpha
        rootView.homeHeader.alpha = alpha
        rootView.homeToolbar.alpha = alpha
    }

    private fun setBottomLayerAlpha(alpha: Float) {
        rootView.historyToolbar.alpha = alpha
    }

    private fun setContainerTopPadding(padding: Int) {
        // Only the top padding is set; left, right and bottom become 0.
        historyOfTheDayFragment.requireBinding.contentLayout.setPadding(0, padding, 0, 0)
    }

    /* PADDING and ALIGNMENT */
    private fun postBottomPadding(size: Int) {
        rootView.root.post {
            updateBottomPadding(size)
        }
    }

    private fun updateBottomPadding(size: Int) {
        // The list's translationX is subtracted from its width, and it also caps the right padding
        // below.
        val oldTranslation = rootView.content.drinksList.translationX.toInt()
        val widthWithoutTranslationX = rootView.content.drinksList.width - oldTranslation

        // Example with a 1080 px list, no translation and 85 dp converting to 255 px: with 2
        // drinks the left padding is 1080 - 510 = 570 and the right padding is min(570, 0) = 0.
        // With 0 drinks the left padding is 1080 - 255 = 825, and with 4 or more it is 0.
        val paddingBig = when (size) {
            0 -> widthWithoutTranslationX - 85.dpToPixels().toInt()
            1, 2, 3 -> widthWithoutTranslationX - 170.dpToPixels().toInt()
            else -> 0
        }

        // Right padding is the width left after one 85 dp slot per drink, floored at 0 and then
        // capped by the old translation.
        val paddingRight = widthWithoutTranslationX - (size * 85.dpToPixels()).toInt()
        val newPadding = maxOf(paddingRight, 0)

        rootView.content.drinksList.setPadding(paddingBig, 0, minOf(newPadding, oldTranslation), 0)
    }

    private fun updateSubtitleAlignment() {
        // Multi-line text is centered and single-line text is end-aligned; lineCount is 0 before
        // the view has been laid out, which gives end alignment.
        if (rootView.menu.secondLinkItem.lineCount > 1) {
            rootView.menu.secondLinkItem.textAlignment = View.TEXT_ALIGNMENT_CENTER
        } else {
            rootView.menu.secondLinkItem.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun buildDayLabel(dayType: DayType, date: Long): String {
        return when (dayType) {
            DayType.TODAY_TYPE -> rootView.root.context.getString(R.string.stats_today_title)
            DayType.YESTERDAY_TYPE -> rootView.root.context.getString(R.string.stats_yesterday_title)
            DayType.DATE_TYPE -> {
                // Uses the device's locale-dependent short date format, then replaces every
                // non-digit character with a hyphen, so the label holds only digits and hyphens.
                DateFormat.getDateFormat(rootView.root.context).format(Date(date)).replace("[^\\d]".toRegex(), "-")
            }
        }
    }

    private fun getFragmentManager(): FragmentManager = activity.supportFragmentManager
    /**
     * AndroidLifecycleScopeProvider ends each subscription at the event that mirrors the one
     * current at subscribe time, for example ON_PAUSE for a subscription made while resumed.
     */
    private fun <T> autoDisposable() = AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(lifecycle))
    private fun reportWrongLifecycle(message: String) {
        // Reports only when the host activity is DESTROYED, appending the state name to the
        // message.
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            ExceptionReporter.report(
                Exception("$message ${Lifecycle.State.DESTROYED}")
            )
        }
    }

    /** CHALLENGE */
    private fun observeChallenges() {
        // combineLatest emits whenever either stream emits once both have a value, so a new
        // progress-days count alone shows the snackbar again and repeats the view model calls.
        Observables.combineLatest(
            homeViewModel.observeChallenge(),
            homeViewModel.observeProgressDays()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable())
            .subscribe {
                homeViewModel.markChallengeShown(it.first.first)
                // it.first is the challenge pair and it.second is the progress days. A second
                // value above 0.5 selects START_POSTPONED for the snackbar: 0.6 gives
                // START_POSTPONED, while 0.5 gives STARTED.
                val type = if (it.first.second > 0.5) {
                    ChallengeStatus.START_POSTPONED
                } else {
                    ChallengeStatus.STARTED
                }
                homeViewModel.changeChallengeState(it.first.first, ChallengeStatus.STARTED, true)
                showSnackbar(
                    type,
                    it.first.first.challenge.endDate,
                    it.second,
                    it.first.first.challenge.challengeId
                )
            }
    }

    private fun showSnackbar(type: ChallengeStatus, finishingDate: Long, progressDays: Long, challengeId: Long) {
        // The snackbar is placed in the snackbar container and anchored to the anchor view; it
        // receives the time provider and the view model along with the challenge data.
        ChallengeSnackbar.make(
            rootView.root.findViewById<View>(R.id.snackbar_container) as ViewGroup,
            type,
            finishingDate,
            progressDays,
            homeViewModel.timeProvider(),
            challengeId,
            homeViewModel
        )
            .setAnchorView(R.id.snackbar_anchor)
            .show()
    }

    private fun hideTimerView() {
        // Hides the rate-us menu entry; called when the rate-us visibility stream emits false.
        rootView.menu.rateUsItem.visibility = View.GONE
    }

    /* DRAWER */
    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerOpened(drawerView: View) {

        }

        override fun onDrawerClosed(drawerView: View) {

        }

        override fun onDrawerStateChanged(newState: Int) {

        }

        // The 0.01 threshold and the isDrawerOpen flag make each shown or hidden report fire once
        // per crossing, not on every slide frame. Example: offsets 0.0, 0.02, 0.5 report shown
        // once at 0.02, and a later drop to 0.005 reports hidden once.
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            if (!isDrawerOpen && slideOffset > 0.01f) {
                isDrawerOpen = true
                ScreenTracker.onScreenShown(4)
            } else if (isDrawerOpen && slideOffset < 0.01f) {
                isDrawerOpen = false
                ScreenTracker.onScreenHidden(4)
            }
        }
    }

    private fun closeDrawer() {
        rootView.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun addDrawerListener(layout: DrawerLayout) {
        // Removing first makes repeated calls harmless, so the listener stays registered once
        // however many times the view resumes.
        layout.removeDrawerListener(drawerListener)
        layout.addDrawerListener(drawerListener)
    }

    companion object {
        const val MARGIN_TOP_DP = 44
        const val CONTAINER_TOP_DP = 88
        const val PEEK_HEIGHT_DP = 240
        /**
         * These negative values cannot clash with BottomSheetBehavior's state constants, which are
         * positive, so historyState can hold either kind.
         */
        const val HISTORY_STATE_OPENING = -1
        const val HISTORY_STATE_RETURNING = -2
        const val TAG_YEAR = "drinkwater_year"
        const val TAG_MONTH = "drinkwater_month"
        const val TAG_LIFETIME = "drinkwater_lifetime"
    }

    /**
     * Within this class it is changed only by drawerListener's onDrawerSlide.
     */
    var isDrawerOpen = false
    override val rootView: ActivityHomeBinding
        get() = binding

}
