/*
 * Shows one week of drink history: a seven-day grid, a table of entries for the chosen day, a
 * progress bar against the daily goal, a challenges list, a slide-in notifications card, a display
 * ad and a premium layout. Data comes as Rx streams from activity-scoped view models; each stream
 * is subscribed on a background scheduler, observed on the main thread and disposed through
 * AutoDispose's lifecycle scope. onViewCreated sets up the recyclers, the progress bar and the
 * review trap once per view, and onResume rebinds actions and re-subscribes each time. Table
 * sizing state is shared by the size-change handler, the expand and shrink helpers and day
 * selection.
 */
package com.cyvodex.ad

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.graphics.Point
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.content.res.ResourcesCompat
import com.cyvodex.ad.companion.display.presenters.BaseDisplayAdPresenter
import com.cyvodex.ad.companion.display.presenters.FallbackDisplayAdPresenter
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.choosecup.ChooseCupActivity
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationActivity
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.details.ChallengeDetailsActivity
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.model.ChallengeModel
import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.ChallengesViewModel
import com.cyvodex.waterdrinking.ui.components.home.historyoftheday.HistoryOfTheDayViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.roundToInt

@AndroidEntryPoint(BaseMviFragment::class)
class HistoryOfTheDayFragment : Hilt_HistoryOfTheDayFragment<HistoryOfTheDayViewModel, ChallengesViewModel>() {

    /**
     * Built in onViewCreated from the root view, and used by onResume and onPause, so it relies on
     * the view being created before the fragment resumes.
     */
    private lateinit var reviewTrapController: ReviewTrapController

    /**
     * The two trap sources are told apart only by their qualifier names: the default one goes into
     * the builder's constructor and the remote one into remoteDataSource.
     */
    @Inject
    @field:Named("defaultDataSource")
    lateinit var defaultTrapDataSource: TrapDataSource

    @Inject
    @field:Named("remoteDataSource")
    lateinit var remoteDataSource: TrapDataSource

    @Inject
    lateinit var onTrapActionListener: TrapActionListener

    /**
     * Holds a value only between onCreateView and onDestroyView; it is cleared on destroy so the
     * fragment does not keep the old view hierarchy alive.
     */
    private var binding: HistoryOfTheDayBinding? = null

    /**
     * Assigned in setupDisplayAd, which may replace it when the view is recreated.
     */
    private lateinit var displayAdPresenter: BaseDisplayAdPresenter

    @Inject
    lateinit var challengeModelMapper: ChallengeModelMapper

    @Inject
    lateinit var challengesAdapter: ChallengesAdapter

    @Inject
    lateinit var tableAdapter: HistoryOfDayAdapter

    @Inject
    lateinit var daysAdapter: DaysAdapter

    @Inject
    lateinit var premiumTriggersManager: PremiumTriggersManager

    /**
     * The history and home models are scoped to the activity, so other screens of the same
     * activity share their state; the challenges model belongs to this fragment alone.
     */
    private val historyViewModel: HistoryOfTheDayViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val challengesViewModel: ChallengesViewModel by viewModels()

    /**
     * Starts at 210dp and is raised at most once by updateTableMinHeight; tableCapacity is the
     * number of whole 70dp rows that fit in it.
     */
    private var tableMinHeight = 210.dp.toInt()
    private var tableCapacity = 0

    /**
     * A value of 0 means no day has been picked, and findSelectedDay then falls back to the last
     * day of the week.
     */
    private var selectedDayMillis = 0L
    /**
     * Set by onTodayClick's full expansion and cleared by a new day selection; while true, a new
     * item list does not force expandTable and oversized tables do not collapse with the hint.
     */
    private var userSelectedDay = false

    /**
     * Throws NullPointerException when read while no view exists, for example from a callback that
     * runs after onDestroyView.
     */
    val requireBinding: HistoryOfTheDayBinding get() = binding!!

    override val viewModel: HistoryOfTheDayViewModel
        get() = historyViewModel

    override val challengeViewModel: ChallengesViewModel
        get() = challengesViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the container but not attached, because the fragment manager attaches the
        // returned root itself.
        val bind = HistoryOfTheDayBinding.inflateWithParent(LayoutInflater.from(requireActivity()), container, false)
        binding = bind
        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so that teardown still sees the binding.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the review trap, which onResume re-enables through
        // setupReviewTrap.
        reviewTrapController.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Click listeners are replaced, and stream subscriptions made here
        // end at the matching pause through AutoDispose.
        bindUiActions()
        setupDisplayAd()
        // Clears the grid's highlighted day so that the next showHistory can pick it again.
        daysAdapter.selectedDay = 0L
        // When ads are allowed, CHANGING transitions are turned on for both containers so the
        // layout animates as the ad takes space; when they are not, the transitions are removed.
        // Unlock and lock both receive the argument 4.
        historyViewModel.adDisplayAllowed().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { isAllowed: Boolean ->
            if (isAllowed) {
                displayAdPresenter.unlockAdDisplay(4)
                requireBinding.bottomLinear.layoutTransition = LayoutTransition()
                requireBinding.bottomLinear.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
                requireBinding.contentScrollView.layoutTransition = LayoutTransition()
                requireBinding.contentScrollView.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            } else {
                displayAdPresenter.lockAdDisplay(4)
                requireBinding.bottomLinear.layoutTransition = null
                requireBinding.contentScrollView.layoutTransition = null
            }
        }
        // observeHistory is called both for each emitted date and on completion, so a stream that
        // completes without a value still loads the week; completion also hides the empty table
        // views after the next layout pass.
        historyViewModel.firstDrinkDate().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                hideEmptyViewsLater()
                observeHistory()
            }
            .autoDispose(scope())
            .subscribe { firstDrinkDate ->
                historyViewModel.setFirstDayMillis(firstDrinkDate.date.timeInMillis)
                observeHistory()
            }
        // Selecting the home menu clears the grid and every stored selection, then reloads the
        // week that contains today.
        homeViewModel.getMenuTypeSubject().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { menuType ->
            if (menuType == MenuType.MENU_HOME_TYPE) {
                daysAdapter.setDays(ArrayList())
                daysAdapter.selectedDay = 0L
                selectedDayMillis = 0L
                historyViewModel.loadWeek(GregorianCalendar())
            }
        }
        // Plays the slide-in animation when the card should show; otherwise the card root is
        // removed from the layout.
        historyViewModel.manageNotificationsCardVisibility().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope())
            .subscribe { isVisible: Boolean ->
                if (isVisible) {
                    showIntroAnimation()
                } else {
                    requireBinding.historyRoot.visibility = GONE
                }
            }
        setupReviewTrap()
        // Challenge click subscriptions are re-created here on each resume.
        observeChallenges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.contentScrollView.setPadding(
            0,
            TOP_PADDING_DP.dp.toInt(),
            0,
            -TOP_PADDING_DP.dp.toInt()
        )
        // These views must be configured before onResume's subscriptions start sending them data.
        setupTableRecycler()
        setupChallengesRecycler()
        setupDaysRecycler()
        setupLimitProgress()
        // The cast throws ClassCastException if the root view is not a ViewGroup.
        reviewTrapController = createReviewTrapController(view as ViewGroup)
        bindPremiumButtons()
    }

    /**
     * Builds the controller with the default source and a trap view attached to the given group,
     * adds the remote source, and then builds it with the group's context.
     */
    fun createReviewTrapController(viewGroup: ViewGroup): ReviewTrapController {
        val builder = ReviewTrapController
            .Builder(
                defaultTrapDataSource,
                ReviewTrapView(viewGroup)
            ).remoteDataSource(remoteDataSource)
        return builder.build(viewGroup.context)
    }

    /**
     * A challenge click opens its details only while the fragment has a context, and it is logged
     * first. A progress click is passed to the view model with the TODAYBUTTON enter type.
     */
    fun observeChallenges() {
        challengesAdapter.events.challengeClicks().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope())
            .subscribe { model: ChallengeModel ->
                val context = context
                if (context != null) {
                    historyViewModel.logChallengeOpened()
                    ChallengeDetailsActivity.start(context, model.challengeId, null)
                }
            }
        challengesAdapter.events.progressClicks().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope())
            .subscribe { progress: ChallengeWithProgress ->
                historyViewModel.onChallengeProgressClick(progress, EventLoggerImpl.EnterType.TODAYBUTTON)
            }
    }

    /**
     * Requests the current week and then subscribes to six streams. Each call adds new
     * subscriptions, which last until the scope's end event.
     */
    fun observeHistory() {
        historyViewModel.loadWeek(GregorianCalendar())
        historyViewModel.weekHistory().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { history ->
            showHistory(history)
        }
        historyViewModel.nextWeekEnabled().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { isEnabled: Boolean ->
            requireBinding.statsButton.isEnabled = isEnabled
            requireBinding.statsButton.alpha = alphaFor(isEnabled)
        }
        historyViewModel.previousWeekEnabled().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { isEnabled: Boolean ->
            requireBinding.rewindButton.isEnabled = isEnabled
            requireBinding.rewindButton.alpha = alphaFor(isEnabled)
        }
        historyViewModel.tableItems().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { items ->
            val noEntries = !items.any { it is HistoryDrinkRow || it is ActivityRow }
            // hasNoEntries still reports the previous list, because setNoEntries runs after this
            // check, so the table also expands on the first list that follows an empty one.
            if ((noEntries || tableAdapter.hasNoEntries()) && !userSelectedDay) {
                expandTable()
            }
            tableAdapter.setNoEntries(noEntries)
            tableAdapter.setItems(items)
        }
        historyViewModel.challenges().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { challenges ->
            challengesAdapter.setChallenges(challenges)
            challengesAdapter.notifyDataSetChanged()
            // The title and the footer hide when the adapter holds no challenges after the update.
            setEmptyState(challengesAdapter.getChallenges().isEmpty())
        }
        historyViewModel.dayHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { drinkDayHistory ->
            showDrinkDayHistory(drinkDayHistory)
        }
    }

    private fun bindUiActions() {
        val bind = requireBinding

        // Posted so the heights are measured after the list has been laid out.
        bind.historyList.post { updateTableHeight() }
        bind.closeCard.setOnClickListener(::onStatisticsClick)
        bind.statsButton.setOnClickListener(::onRewindClick)
        bind.rewindButton.setOnClickListener(::onFastForwardClick)
        bind.fastForwardButton.setOnClickListener(::onTodayClick)
        bind.closeButton.setOnClickListener(::onCloseClick)
        bind.settingsButton.setOnClickListener(::onSettingsClick)
        // Picking a new day collapses the table, clears the full-expansion flag, moves the grid
        // highlight and pushes the day into selectedDaySubject, which the cup-chooser button
        // reads. Picking the same day again only updates selectedDayMillis.
        tableAdapter.events.daySelections().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { day ->
            checkDayInLastWeek(day.dayMillis)
            selectedDayMillis = day.dayMillis
            if (day.dayMillis != daysAdapter.selectedDay) {
                userSelectedDay = false
                tableAdapter.setExpanded(false)
                daysAdapter.selectedDay = day.dayMillis
                daysAdapter.notifyDataSetChanged()
                historyViewModel.selectedDaySubject.onNext(day.dayMillis)
            }
        }
        // With no entries, the empty-state views come back and the table is sized by its row
        // count; otherwise it shrinks to wrap its rows.
        tableAdapter.events.sizeChanges().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { tableSize: Int ->
            if (tableAdapter.hasNoEntries()) {
                showTableViews()
                updateTableSize(tableSize)
            } else {
                shrinkTable()
                tableAdapter.notifyDataSetChanged()
            }
        }
        // Rewrites the percentage label each time the progress bar reports a new value.
        bind.progress.getProgressObservable().autoDispose(scope()).subscribe { percent: Int ->
            bind.progressPercentText.text =
                String.format(resources.getString(R.string.P4), percent.toString())
        }
        // Opens the cup chooser for the day currently selected in the view model
        (bind.todayButton.clicks()
            .withLatestFrom(historyViewModel.selectedDaySubject) { _: Any, dayMillis: Long -> dayMillis }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope()))
            .subscribe { dayMillis: Long ->
                ChooseCupActivity.launch(requireContext(), dayMillis)
            }
        // The gamification button opens its screen at index 0 and logs the entry.
        bind.gamificationButton.setOnClickListener(::onGamificationClick)
    }

    /**
     * Posted to the list so the views are hidden after any layout that is still pending.
     */
    fun hideEmptyViewsLater() {
        binding!!.historyList.post { hideEmptyViews() }
    }

    /**
     * Each visibility change is reported to the view model before the layout is shown or hidden.
     */
    fun bindPremiumButtons() {
        historyViewModel.premiumLayoutVisibility().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope())
            .subscribe { isVisible: Boolean ->
                historyViewModel.onPremiumLayoutUpdated()
                requireBinding.premiumLayout.root.visibility = isVisible.toVisibility()
            }
        requireBinding.premiumLayout.premiumButton.setOnClickListener(::onPremiumClick)
        requireBinding.premiumLayout.secondaryButton.setOnClickListener(::onSecondaryPremiumClick)
    }

    /**
     * RecyclerView throws when setHasStableIds is called on an adapter that already has observers,
     * which can happen when the injected adapter was attached to an earlier view, so the flag is
     * set only when it is off.
     */
    fun setupTableRecycler() {
        if (!tableAdapter.hasStableIds()) {
            tableAdapter.setHasStableIds(true)
        }
        requireBinding.historyList.itemAnimator = DefaultItemAnimator()
        requireBinding.historyList.setHasFixedSize(false)
        requireBinding.historyList.layoutManager = LinearLayoutManager(context)
        requireBinding.historyList.adapter = tableAdapter
    }

    fun setupChallengesRecycler() {
        requireBinding.challengesList.itemAnimator = DefaultItemAnimator()
        requireBinding.challengesList.setHasFixedSize(false)
        requireBinding.challengesList.layoutManager = LinearLayoutManager(context)
        requireBinding.challengesList.adapter = challengesAdapter
    }

    /**
     * Seven fixed columns, one cell per day of the week.
     */
    fun setupDaysRecycler() {
        requireBinding.daysList.setHasFixedSize(true)
        requireBinding.daysList.layoutManager = GridLayoutManager(context, 7)
        requireBinding.daysList.adapter = daysAdapter
    }

    /**
     * Adds a single segment that starts at zero and is later updated by showDrinkDayHistory;
     * allowing it to exceed the maximum lets an intake above the goal still be drawn.
     */
    fun setupLimitProgress() {
        requireBinding.progress.canExceedMaxProgress = true
        requireBinding.progress.addValue(
            0.0,
            ResourcesCompat.getColor(resources, R.color.Z, null),
            DRINKS_AMOUNT_TYPE,
            1.0,
            false
        )
    }

    /**
     * The day grid becomes INVISIBLE rather than GONE, so it keeps its space while the other views
     * drop out of the layout.
     */
    private fun hideEmptyViews() {
        binding!!.closeCard.visibility = GONE
        binding!!.tableTitle.visibility = GONE
        binding!!.daysDivider.visibility = GONE
        binding!!.daysList.visibility = INVISIBLE
    }

    /**
     * Shows or hides the challenge title and footer together.
     */
    fun setEmptyState(isGone: Boolean) {
        binding!!.challengesTitle.visibility = isGone.toGoneVisibility()
        binding!!.challengesFooter.visibility = isGone.toGoneVisibility()
    }

    /**
     * Restores every view that hideEmptyViews removed.
     */
    fun showTableViews() {
        binding!!.closeCard.visibility = VISIBLE
        binding!!.tableTitle.visibility = VISIBLE
        binding!!.daysDivider.visibility = VISIBLE
        binding!!.daysList.visibility = VISIBLE
    }

    /**
     * Slides the card to the right by the screen width; when the slide ends, the card is removed
     * from the layout, marked as shown and the end action runs. Nothing happens when the fragment
     * has no activity.
     */
    fun runWithHideAnimation(endAction: () -> Unit = { }) {
        val activity = activity ?: return
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)
        binding!!.historyRoot.animate().run {
            translationX(size.x.toFloat())
            interpolator = AccelerateInterpolator()
            this.startDelay = 0
            duration = HIDE_DURATION_MS
            withEndAction {
                binding!!.historyRoot.visibility = GONE
                historyViewModel.markManageNotificationsCardShown()
                endAction.invoke()
            }
        }
    }

    /**
     * Places the card one screen width off the left edge, then after 400ms slides it back to zero
     * over 700ms with an overshoot.
     */
    fun showIntroAnimation() {
        val activity = activity ?: return
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)
        binding!!.infoText.text = buildSpannableTitle(activity)
        binding!!.historyRoot.visibility = VISIBLE
        binding!!.historyRoot.translationX = -size.x.toFloat()
        binding!!.historyRoot.animate().run {
            startDelay = SHOW_DELAY_MS
            interpolator = OvershootInterpolator()
            translationX(0f)
            duration = SHOW_DURATION_MS
        }
    }

    /**
     * Wrap-content height and zero weight make the container only as tall as its rows;
     * requestLayout applies the changed params, and the history is then reloaded.
     */
    fun shrinkTable() {
        binding!!.historyList.layoutParams.height = WRAP_CONTENT
        binding!!.tableContainer.layoutParams.height = WRAP_CONTENT
        (binding!!.tableContainer.layoutParams as LinearLayout.LayoutParams).weight = 0f
        binding!!.tableContainer.requestLayout()
        binding!!.emptyView.visibility = GONE
        historyViewModel.reloadHistory()
    }

    /**
     * Replaces the '$' placeholder with an inline icon whose last two arguments follow the text's
     * line height; for a 48px line they are 40 and 32.
     */
    fun buildSpannableTitle(activity: FragmentActivity): SpannableString {
        val text: CharSequence = activity.getString(R.string.s2)
        val spannableString = SpannableString(text)
        val imageSpan = InlineImageSpan(
            activity,
            R.drawable.w2,
            (-5).dp.toFloat(),
            8.dp.toInt(),
            binding!!.infoText.lineHeight * 5 / 6,
            binding!!.infoText.lineHeight * 2 / 3
        )
        // The '$' placeholder in the text is replaced by the icon
        val startPosition = text.indexOf('$')
        // The text must contain '$'; without it the start index is -1 and setSpan throws.
        val endPosition = text.indexOf('$') + 1
        spannableString.setSpan(imageSpan, startPosition, endPosition, 0)
        return spannableString
    }

    /**
     * The goal becomes the bar's maximum and the day's total becomes the segment's value. The goal
     * label rounds the target, so 1999.6 is shown as 2000.
     */
    fun showDrinkDayHistory(drinkDayHistory: DrinkDayHistory) {
        requireBinding.progress.setMaxProgress(drinkDayHistory.dailyGoal.target)
        requireBinding.progress.updateSegment(
            drinkDayHistory.intake.total,
            ResourcesCompat.getColor(resources, R.color.Z, null),
            DRINKS_AMOUNT_TYPE,
            1.0
        )
        val amountText = formatDrinkAmount(drinkDayHistory.intake.total, drinkDayHistory.unit, requireContext())
        val goalText = requireContext().getString(
            R.string.w5,
            drinkDayHistory.dailyGoal.target.roundToInt().toString()
        )
        requireBinding.drunkAmountText.text = amountText
        requireBinding.goalText.text = goalText
    }

    /**
     * Matches days by their start of day, so a selection stored as 15:30 on a day matches that
     * day's entry at any time. A list without the selected day falls back to its last day, and an
     * empty list throws NoSuchElementException.
     */
    fun findSelectedDay(history: List<HistoryDay>): HistoryDay {
        var selectedDayStart = 0L
        if (selectedDayMillis != 0L) {
            val calendar = GregorianCalendar()
            calendar.timeInMillis = selectedDayMillis
            selectedDayStart = CalendarUtils.startOfDay(calendar).timeInMillis
        }
        return history.firstOrNull { day ->
            val calendar = GregorianCalendar()
            calendar.timeInMillis = day.dayMillis
            CalendarUtils.startOfDay(calendar).timeInMillis == selectedDayStart
        } ?: history.last()
    }

    /**
     * Disabled week buttons are drawn at 60% opacity.
     */
    fun alphaFor(isOn: Boolean): Float = if (isOn) 1.0f else 0.6f

    /**
     * The list must not be empty. The label reads, for example, "MARCH 30 - APRIL 5"; Locale.US
     * keeps the uppercasing independent of the device language.
     */
    @SuppressLint("SetTextI18n")
    fun showHistory(history: List<HistoryDay>) {
        daysAdapter.focusDay(findSelectedDay(history).dayMillis)
        daysAdapter.setDays(history)
        val startMonth = history.first().monthName.uppercase(Locale.US)
        val startDay = history.first().dayOfMonth
        val endMonth = history.last().monthName.uppercase(Locale.US)
        requireBinding.weekRangeText.text =
            startMonth + " " + startDay + " - " + endMonth + " " + history.last().dayOfMonth
    }

    fun checkDayInLastWeek(dayInHistoryInMillis: Long) {
        val calendar = GregorianCalendar()
        // add on DAY_OF_YEAR rolls over month and year boundaries, so on January 3 it yields
        // December 27 at the same time of day.
        calendar.add(Calendar.DAY_OF_YEAR, -7)
        (dayInHistoryInMillis > calendar.timeInMillis).toInvisibleVisibility()
    }

    /**
     * Logs the click before showing the premium trigger.
     */
    private fun onPremiumClick(view: View) {
        historyViewModel.logPremiumLayoutClick()
        premiumTriggersManager.show(requireContext())
    }

    /**
     * Tracks and handles the click in the view model before opening the promo screen.
     */
    private fun onSecondaryPremiumClick(view: View) {
        historyViewModel.trackSecondaryClick()
        historyViewModel.onSecondaryClick()
        PromoNavigator.open(requireContext())
    }

    private fun onGamificationClick(view: View) {
        GamificationActivity.start(requireContext(), 0)
        historyViewModel.logGamificationOpened()
        historyViewModel.logEnterType(EventLoggerImpl.EnterType.TODAYBUTTON)
    }

    /**
     * Returns if the fragment has been detached before the posted call runs. Capacity floors the
     * row count and maxVisibleRows rounds it: at 3x density a 70dp row is 210px, so an 800px table
     * gives 3.81, a capacity of 3 and 4 visible rows.
     */
    private fun updateTableHeight() {
        if (!isAdded) return
        val tableHeight =
            binding!!.tableScrollView.bottom - (binding!!.bottomLinear.bottom - binding!!.tableTitle.top)
        updateTableMinHeight(tableHeight)
        tableCapacity = (tableMinHeight.toDouble() / 70.dp.toInt()).toInt()
        val maxVisibleRows = (tableMinHeight.toDouble() / 70.dp.toInt()).roundToInt()
        tableAdapter.setMaxVisibleRows(maxVisibleRows)
    }

    /**
     * Starts the statistics screen and then informs the view model.
     */
    private fun onStatisticsClick(view: View) {
        StatisticsActivity.start(requireActivity())
        historyViewModel.openPremiumFromMainCard()
    }

    /**
     * Both week handlers pass the grid's current weekday to the view model.
     */
    private fun onRewindClick(view: View) {
        historyViewModel.showNextWeek(
            daysAdapter.currentWeekDay()
        )
    }

    private fun onFastForwardClick(view: View) {
        historyViewModel.loadPreviousWeek(
            daysAdapter.currentWeekDay()
        )
    }

    /**
     * The flag must be set before the later table callbacks read it, so they neither collapse the
     * table nor force it back to its minimum height.
     */
    private fun onTodayClick(view: View) {
        tableAdapter.setExpanded(true)
        userSelectedDay = true
        expandTableFull()
    }

    private fun onCloseClick(view: View) {
        runWithHideAnimation()
    }

    /**
     * The dialog opens only after the hide animation has finished.
     */
    private fun onSettingsClick(view: View) {
        runWithHideAnimation {
            showAlertSettingsDialog()
        }
    }

    /**
     * Skipped when the fragment is no longer attached to an activity.
     */
    private fun showAlertSettingsDialog() {
        val activity = activity ?: return
        AlertSettingsDialog.newInstance().show(activity.supportFragmentManager, "AlertSettingsDialog")
    }

    /**
     * The container fills its parent with its weight left unchanged; the reload is posted so it
     * runs after the new layout.
     */
    fun expandTableFull() {
        binding!!.historyList.layoutParams.height = WRAP_CONTENT
        binding!!.tableContainer.layoutParams.height = MATCH_PARENT
        binding!!.tableContainer.requestLayout()
        binding!!.emptyView.visibility = GONE
        binding!!.historyList.post { historyViewModel.reloadHistory() }
    }

    /**
     * The container is fixed at tableMinHeight with a weight of 1, so in the LinearLayout it also
     * takes the leftover space, and the list fills the container.
     */
    fun expandTable() {
        binding!!.historyList.layoutParams.height = MATCH_PARENT
        binding!!.tableContainer.layoutParams.height = tableMinHeight
        (binding!!.tableContainer.layoutParams as LinearLayout.LayoutParams).weight = 1f
        binding!!.tableContainer.requestLayout()
        binding!!.emptyView.visibility = GONE
        binding!!.historyList.post { historyViewModel.reloadHistory() }
    }

    /**
     * Uses the same layout as expandTable and, in addition, shows the empty-view hint.
     */
    fun collapseTableWithHint() {
        expandTable()
        binding!!.emptyView.visibility = VISIBLE
    }

    /**
     * Enables the trap again on each resume after onPause paused it, and attaches the injected
     * action listener.
     */
    fun setupReviewTrap() {
        reviewTrapController.setEnabled(true)
        reviewTrapController.setTrapActionListener(onTrapActionListener)
    }

    fun setupDisplayAd() {
        // The presenter is created once per view and reused on later resumes of that view.
        if (!::displayAdPresenter.isInitialized ||
            displayAdPresenter.displayAdContainer !== requireBinding.historyOfDrinksDisplayAdContainer
        ) {
            if (::displayAdPresenter.isInitialized) {
                // The old presenter observes this fragment's lifecycle and would go on starting on the old view's container.
                (displayAdPresenter as? LifecycleObserver)?.let { lifecycle.removeObserver(it) }
                displayAdPresenter.destroy()
            }
            // The holder supplies the loading callback that the presenter receives together with
            // the holder.
            val adLoadingCallbackHolder = AdLoadingCallbackHolder()
            val displayAdContainer = requireBinding.historyOfDrinksDisplayAdContainer
            val adParams = historyViewModel.getAdParams()
            val callback = adLoadingCallbackHolder.callback()
            displayAdPresenter = FallbackDisplayAdPresenter(
                "history_day_native",
                displayAdContainer,
                this,
                adParams,
                adLoadingCallbackHolder,
                callback
            )
        }
        // Premium users lose the ad container; a non-premium value does not make it visible again
        // here.
        historyViewModel.premiumState().hide().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe { isPremium: Boolean ->
            if (isPremium) {
                requireBinding.historyOfDrinksDisplayAdContainer.visibility = GONE
            }
        }
    }

    /**
     * Applies only while the height is still at its 210dp default, so only the first larger
     * measurement counts; at 3x density 210dp is 630px, and a measured 800px replaces it.
     */
    fun updateTableMinHeight(tableHeight: Int) {
        if (tableMinHeight == 210.dp.toInt() && tableHeight > tableMinHeight) {
            tableMinHeight = tableHeight
        }
    }

    /**
     * With a capacity of 3, a table of 5 rows collapses to the minimum height with the hint unless
     * the user has expanded it fully; a table of 2 rows takes expandTable's layout.
     */
    fun updateTableSize(tableSize: Int) {
        if (tableSize > tableCapacity) {
            if (userSelectedDay) {
                tableAdapter.notifyDataSetChanged()
            } else {
                collapseTableWithHint()
                tableAdapter.notifyDataSetChanged()
            }
        } else {
            expandTable()
            tableAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Durations and delays are in milliseconds, TOP_PADDING_DP is in dp, and DRINKS_AMOUNT_TYPE
     * names the progress bar's single segment.
     */
    companion object {
        const val SHOW_DURATION_MS = 700L
        const val HIDE_DURATION_MS = 500L
        const val SHOW_DELAY_MS = 400L
        const val TOP_PADDING_DP = 33
        const val DRINKS_AMOUNT_TYPE = "DRINKS_AMOUNT_TYPE"
    }
}
