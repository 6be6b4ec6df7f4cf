package com.cyvodex.waterdrinking.ui.components.home.view

import android.content.Context
import android.content.Intent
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
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import android.annotation.SuppressLint
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cyvodex.ad.DayType
import com.cyvodex.ad.DimensionUtils
import com.cyvodex.ad.DrinkListAdapter
import com.cyvodex.ad.DrinkingAdapterEvents
import com.cyvodex.ad.ExceptionReporter
import com.cyvodex.ad.HistoryOfTheDayFragment
import com.cyvodex.ad.HomeViewModel
import com.cyvodex.ad.MenuType
import com.cyvodex.ad.OctopusIndicatorFragment
import com.cyvodex.ad.UiHomeDrawerLayoutBinding
import com.cyvodex.ad.WaterScreenView
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.cyvodex.waterdrinking.ui.custom.HardToBackFromExpandedBottomSheetBehavior
import com.cyvodex.waterdrinking.ui.custom.widget.TimerTextButton
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class HomeActivityMvvmViewImpl(
    layoutInflater: LayoutInflater,
    container: ViewGroup?,
    private val activity: HomeActivity,
    private val lifecycle: Lifecycle,
    private val homeViewModel: HomeViewModel,
    private val drinkingAdapter: DrinkListAdapter,
    private val historyOfTheDayFragment: HistoryOfTheDayFragment,
    private val octopusIndicatorFragment: OctopusIndicatorFragment
) : WaterScreenView, LifecycleObserver {

    // Last bottom sheet state, or a pending HISTORY_STATE_* transition
    var historyState = 0
    /**
     * Assigned in onCreate. Any use before ON_CREATE throws UninitializedPropertyAccessException.
     */
    private lateinit var historyOfDaySheet: HardToBackFromExpandedBottomSheetBehavior<NestedScrollView>

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Kotlin runs initializers in declaration order, so binding is still unset while the init
     * block runs. Nothing triggered synchronously from init may touch rootView.
     */
    private val binding = UiHomeDrawerLayoutBinding.inflate(layoutInflater, container, false)

    /* LIFECYCLE */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        historyOfDaySheet = createBottomSheetBehavior()
        setupHistorySheet()
        setupRecycler()
        bindClicks()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        closeDrawer()
        // Posted so subscriptions start after the drawer's pending work on the main thread has
        // run.
        rootView.drawerLayout.post {
            subscribeToViewModel()
        }
    }

    /* RX SUBSCRIPTION */
    private fun subscribeToViewModel() {
        // The runnable posted in onResume can run after the activity is destroyed, so the state is
        // checked again here rather than in onResume.
        if (activity.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            homeViewModel.apply {
                observeUnitOfDrink()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(autoDisposable())
                    .subscribe {
                        // Only reports when the activity is already destroyed; the unit is still
                        // passed to the adapter.
                        reportWrongLifecycle("wrong lifecycle state when observing:")
                        drinkingAdapter.setUnit(it)
                    }
                observeDailyStats()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(autoDisposable())
                    .subscribe {
                        rootView.menu.profileHeader.text =
                            "${(it.displayTarget + it.displayModification).roundToInt()} ${it.unit.lowercase()}"
                    }

                observeProgressVisible()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(autoDisposable())
                    .subscribe { adjustHistorySheetPeek() }

                observeSelectedDate()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(autoDisposable())
                    .subscribe { date ->
                        rootView.dayTitle.text = buildDayLabel(getDayType(date), date)
                    }
                subscribeToHomeData()
                updateSubtitleAlignment()
            }
            addDrawerListener(rootView.drawerLayout)
        } else reportWrongLifecycle("wrong lifecycle state in onResume function after drawer.post:")
    }

    private fun subscribeToHomeData() {
        observeDrinkList()
        observeDrinkUpdates(drinkingAdapter.events)
    }

    //RX
    private fun observeDrinkList() {
        homeViewModel.observeLatestDrinks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable<List<com.cyvodex.domain.model.DrinkWithType>>())
            .subscribe { list ->
                drinkingAdapter.setDrinks(list)
                postBottomPadding(list.size)
            }
    }

    private fun observeDrinkUpdates(draggable: DrinkingAdapterEvents) {
        val drinkAdded = draggable.drinkClicks()
        val unitUpdates = homeViewModel.observeUnitOfDrink()
            .subscribeOn(Schedulers.io())
        // it.first is the clicked drink and it.second the unit, both passed on to drinkADrink.
        drinkAdded.withLatestFrom(unitUpdates)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable())
            .subscribe {
                homeViewModel.drinkADrink(it.first, it.second)
            }

    }

    /* VIEW POSITION */
    override fun setupHistorySheet() {
        showHistoryFragment()
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        val maxHistoryContainerMargin = DimensionUtils.dpToPx(33)
        val maxBottomLayerHeight = DimensionUtils.dpToPx(CONTAINER_TOP_DP)
        val maxMarginTop = DimensionUtils.dpToPx(MARGIN_TOP_DP)

        historyOfDaySheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so content fades out
                // while the history toolbar fades in.
                applyContentAlpha(1f - slideOffset)
                setBottomLayerAlpha(slideOffset)
                val currentContainerTopPadding =
                    (maxHistoryContainerMargin - (maxHistoryContainerMargin * slideOffset)).toInt()
                setContainerTopPadding(currentContainerTopPadding)
                rootView.content.drinksList.layoutParams?.let { params ->
                    params.height = maxBottomLayerHeight - (maxBottomLayerHeight * slideOffset).toInt()
                }
                drinkingAdapter.setFontScale(1f - slideOffset)

                // One params object, created in setupHistorySheet, is reused for every slide
                // event. Assigning it back to historyContainer is what applies the new top margin.
                val newMarginTop = maxMarginTop - (maxMarginTop * slideOffset).toInt()
                params.topMargin = newMarginTop
                rootView.content.historyContainer.layoutParams = params
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // SETTLING and other states are not recorded, so historyState keeps its last value
                // (usually DRAGGING) while the sheet settles.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // historyState is updated only after this call, so handleHistoryBack still
                        // sees the state before the collapse. Any state other than DRAGGING or
                        // EXPANDED, including a second COLLAPSED, does nothing.
                        handleHistoryBack()
                        historyState = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        historyOfDaySheet.setPeekHeight(0)
                        // showHistoryOfDay reads the previous historyState. It goes straight in
                        // only from DRAGGING; otherwise it bounces through showMainView. EXPANDED
                        // is recorded afterwards in both cases.
                        showHistoryOfDay()
                        historyState = BottomSheetBehavior.STATE_EXPANDED
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        showMainView()
                        historyState = BottomSheetBehavior.STATE_DRAGGING
                    }
                }

            }
        })

    }

    /* BINDING */
    private fun bindClicks() {
        val context = rootView.root.context
        rootView.menu.versionText.text = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        // The drawer's screens come with their own issues; until then each entry starts its
        // activity by name.
        rootView.menu.profileHeader.setOnClickListener {
            startScreen(USER_PROFILE_ACTIVITY)
        }

        rootView.menu.alarmsItem.setOnClickListener {
            startScreen(ADVANCED_SETTINGS_ACTIVITY)
        }

        rootView.menu.statisticsItem.setOnClickListener {
            startScreen(STATISTICS_ACTIVITY)
        }

        rootView.menu.profileItem.setOnClickListener {
            startScreen(USER_PROFILE_ACTIVITY)
        }

        rootView.menu.settingsItem.setOnClickListener {
            startScreen(SETTINGS_ACTIVITY)
        }

        rootView.menu.challengesItem.setOnClickListener {
            startScreen(GAMIFICATION_ACTIVITY) { putExtra("GAMIFICATION_TAB_TO_OPEN", 0) }
        }

        rootView.menu.premiumItem.setOnClickListener {
            startScreen(PREMIUM_ACTIVITY)
        }

        rootView.menu.secondLinkItem.setOnClickListener {
            startScreen(WEB_VIEW_ACTIVITY) { putExtra("CONTENT", 2) }
        }

        rootView.menu.translateItem.setOnClickListener {
            startScreen(HELP_US_TRANSLATE_ACTIVITY)
        }

        rootView.menu.fourthLinkItem.setOnClickListener {
            startScreen(WEB_VIEW_ACTIVITY) { putExtra("CONTENT", 4) }
        }

        rootView.menu.firstLinkItem.setOnClickListener {
            startScreen(WEB_VIEW_ACTIVITY) { putExtra("CONTENT", 1) }
        }
    }

    private fun startScreen(className: String, extras: Intent.() -> Unit = {}) {
        val context: Context = rootView.root.context
        context.startActivity(Intent().setClassName(context, className).apply(extras))
    }

    private fun setupRecycler() {
        rootView.content.drinksList.apply {
            // Horizontal list; updateBottomPadding sizes its paddings from 85 dp per item.
            layoutManager = LinearLayoutManager(this@HomeActivityMvvmViewImpl.rootView.root.context, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = drinkingAdapter
        }
    }

    /* ACTIONS */
    private fun handleHistoryBack() {
        when (historyState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                if (historyOfDaySheet.peekHeight == 0) {
                    homeViewModel.setMenuType(MenuType.MENU_HOME_TYPE)
                    rootView.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    homeViewModel.setProgressVisible(false)
                }
                // Re-highlights the first drink once history has closed.
                refreshDrinkAdapter(true)
                rootView.dayHistoryToolbar.visibility = View.INVISIBLE
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                setCloseState()
            }
        }
    }

    private fun setCloseState() {
        // Same bounce as in showHistoryOfDay: showMainView sees RETURNING, sets DRAGGING and
        // re-enters handleHistoryBack, which then takes the DRAGGING branch.
        historyState = HISTORY_STATE_RETURNING
        showMainView()
    }

    override fun openMenu() {
        rootView.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun showAlertSettings() {
        startScreen(ADVANCED_SETTINGS_ACTIVITY)
    }

    override fun bindTimer(timer: TimerTextButton) {
        timer.setIdleStateString(rootView.root.context.getString(R.string.main_view_timer_label))
        timer.setRunningStateString(rootView.root.context.getString(R.string.main_view_timer))
    }

    override fun refresh() {

    }

    override fun openStatistics() {
        startScreen(STATISTICS_ACTIVITY)
    }

    private fun showMainView() {
        homeViewModel.setMenuType(MenuType.MENU_NOT_ENABLE)
        rootView.content.drinksList.visibility = View.VISIBLE
        rootView.homeToolbar.visibility = View.VISIBLE
        rootView.dayHistoryToolbar.visibility = View.VISIBLE
        // The drawer stays locked closed while history is open or in transition. handleHistoryBack
        // unlocks it once the sheet is back.
        rootView.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Clears the first-item highlight that handleHistoryBack sets when history closes.
        if (drinkingAdapter.isEmpty()) refreshDrinkAdapter(false)

        // The negative pending values exist only for the length of this call: each is replaced by
        // STATE_DRAGGING before re-entering showHistoryOfDay or handleHistoryBack, so the bounce
        // back into this method happens at most once.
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
        if (historyState == BottomSheetBehavior.STATE_DRAGGING) {
            homeViewModel.setMenuType(MenuType.MENU_DAY_HISTORY_TYPE)
            homeViewModel.setProgressVisible(true)
            historyOfDaySheet.setPeekHeight(0)
            rootView.content.drinksList.visibility = View.GONE
            rootView.homeToolbar.visibility = View.INVISIBLE
        } else {
            // When the sheet was not dragging, the main view is reset first. showMainView sees
            // OPENING, sets DRAGGING and calls back here, so the branch above then runs exactly
            // once.
            historyState = HISTORY_STATE_OPENING
            showMainView()
        }
    }

    override fun scrollHistoryToTop() {
        historyOfTheDayFragment.binding.scrollView.scrollTo(0, 0)
    }

    override fun collapseHistory() {
        rootView.content.drinksList.visibility = View.VISIBLE
        rootView.homeToolbar.visibility = View.VISIBLE
        rootView.dayHistoryToolbar.visibility = View.VISIBLE
        historyOfTheDayFragment.binding.topBar.visibility = View.VISIBLE
        historyOfDaySheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun createBottomSheetBehavior(): HardToBackFromExpandedBottomSheetBehavior<NestedScrollView> =
        HardToBackFromExpandedBottomSheetBehavior.from(rootView.root.findViewById<View>(R.id.bottom_sheet_container))

    private fun showHistoryFragment() {
        getFragmentManager().beginTransaction().replace(rootView.content.historyContainer.id, historyOfTheDayFragment).commit()
    }

    private fun adjustHistorySheetPeek() {
        if (historyOfDaySheet.state == BottomSheetBehavior.STATE_COLLAPSED) {
            val octopusHeight = octopusIndicatorFragment.binding?.contentBinding?.root?.height ?: 0

            val defaultPeekHeight = DimensionUtils.dpToPx(PEEK_HEIGHT_DP)
            // The peek is the smaller of 240 dp and the indicator height. At 3 px per dp, an
            // indicator 500 px tall gives 500 and one 900 px tall gives 720. A missing binding
            // gives 0. It is only changed while the sheet is collapsed.
            if (defaultPeekHeight < octopusHeight) {
                historyOfDaySheet.setPeekHeight(defaultPeekHeight, true)
            } else {
                historyOfDaySheet.setPeekHeight(octopusHeight, true)
            }
        }
    }

    private fun refreshDrinkAdapter(positiveDate: Boolean) {
        drinkingAdapter.setEmpty(positiveDate)
        // Only the first item's highlight changes, so only position 0 is rebound.
        drinkingAdapter.notifyItemChanged(0)
    }

    //ALPHA
    private fun applyContentAlpha(alpha: Float) {
        historyOfTheDayFragment.binding.titleText.alpha = alpha
        historyOfTheDayFragment.binding.subtitleText.alpha = alpha
        rootView.homeHeader.alpha = alpha
        rootView.homeToolbar.alpha = alpha
    }

    private fun setBottomLayerAlpha(alpha: Float) {
        rootView.dayHistoryToolbar.alpha = alpha
    }

    private fun setContainerTopPadding(padding: Int) {
        historyOfTheDayFragment.binding.contentLayout.setPadding(0, padding, 0, 0)
    }

    /* PADDING and ALIGNMENT */
    private fun postBottomPadding(size: Int) {
        // Posted so the list has been measured; before layout its width is 0 and every padding
        // would go negative or 0.
        rootView.root.post {
            updateBottomPadding(size)
        }
    }

    private fun updateBottomPadding(size: Int) {
        val oldTranslation = rootView.content.drinksList.translationX.toInt()
        // translationX is removed so the padding is computed from the list's untranslated width.
        val widthWithoutTranslationX = rootView.content.drinksList.width - oldTranslation

        val paddingBig = when (size) {
            0 -> widthWithoutTranslationX - DimensionUtils.dpToPx(85)
            1, 2, 3 -> widthWithoutTranslationX - DimensionUtils.dpToPx(170)
            else -> 0
        }

        // Worked example at 3 px per dp, list width 1080 and no translation: size 2 gives
        // paddingBig 1080 - 510 = 570 and paddingRight 570. The right padding is capped by the
        // current translationX, so with no translation it is 0. Size 0 gives a left padding of
        // 1080 - 255 = 825. Four or more drinks give 0.
        val paddingRight = widthWithoutTranslationX - size * DimensionUtils.dpToPx(85)
        val newPadding = maxOf(paddingRight, 0)

        rootView.content.drinksList.setPadding(paddingBig, 0, minOf(newPadding, oldTranslation), 0)
    }

    private fun updateSubtitleAlignment() {
        // lineCount is 0 before the text is laid out, which falls to end alignment.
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
                // Every non-digit in the locale date format becomes '-', so both '/' and '.'
                // separators end up as dashes.
                DateFormat.getDateFormat(rootView.root.context).format(Date(date)).replace("[^\\d]".toRegex(), "-")
            }
        }
    }

    private fun getFragmentManager(): FragmentManager = activity.supportFragmentManager
    private fun <T> autoDisposable(): AutoDisposeConverter<T> = AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))
    private fun reportWrongLifecycle(message: String) {
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            ExceptionReporter.report(
                Exception("$message ${Lifecycle.State.DESTROYED}")
            )
        }
    }

    private fun hideTimerView() {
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

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            // The isDrawerOpen flag makes each shown/hidden call fire once per open or close, not
            // on every slide frame. An offset of exactly 0.01 changes nothing.
            if (!isDrawerOpen && slideOffset > 0.01f) {
                isDrawerOpen = true
            } else if (isDrawerOpen && slideOffset < 0.01f) {
                isDrawerOpen = false
            }
        }
    }

    private fun closeDrawer() {
        rootView.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun addDrawerListener(layout: DrawerLayout) {
        layout.addDrawerListener(drawerListener)
    }

    companion object {
        const val MARGIN_TOP_DP = 44
        const val CONTAINER_TOP_DP = 88
        const val PEEK_HEIGHT_DP = 240
        /**
         * Pending transitions are negative so they can never equal a BottomSheetBehavior STATE_*
         * constant, all of which are positive, and historyState can hold either kind.
         */
        const val HISTORY_STATE_OPENING = -1
        const val HISTORY_STATE_RETURNING = -2
        const val TAG_YEAR = "drinkwater_year"
        const val TAG_MONTH = "drinkwater_month"
        const val TAG_LIFETIME = "drinkwater_lifetime"
        const val USER_PROFILE_ACTIVITY = "com.cyvodex.waterdrinking.ui.components.userprofile.UserProfileActivity"
        const val ADVANCED_SETTINGS_ACTIVITY = "com.cyvodex.waterdrinking.ui.components.advancedalertsettings.AdvancedSettingsActivity"
        const val STATISTICS_ACTIVITY = "com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity"
        const val SETTINGS_ACTIVITY = "com.cyvodex.waterdrinking.ui.components.settings.SettingsActivity"
        const val GAMIFICATION_ACTIVITY = "com.cyvodex.waterdrinking.ui.components.gamification.GamificationActivity"
        const val PREMIUM_ACTIVITY = "com.cyvodex.premiumlib.premium.PremiumActivity"
        const val HELP_US_TRANSLATE_ACTIVITY = "com.cyvodex.waterdrinking.ui.components.helpustranslate.HelpUsTranslateActivity"
        const val WEB_VIEW_ACTIVITY = "com.cyvodex.waterdrinking.ui.components.webview.WebViewActivity"
    }

    var isDrawerOpen = false
    val rootView: UiHomeDrawerLayoutBinding
        get() = binding

    override fun getViewBinding(): UiHomeDrawerLayoutBinding = binding

}
