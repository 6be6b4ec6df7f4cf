/*
 * Drives the home screen's circular indicator and a pager of octopus and challenge portholes from
 * view-model streams. On each resume it posts setup to the indicator view. That setup subscribes
 * to streams that fill the adapter, turn drink-record changes into indicator segments, update
 * counters and target texts, and open details or gamification screens on events. Every
 * subscription is bound through AutoDispose to this fragment's lifecycle. The binding exists only
 * between onCreateView and onDestroyView, and all view access goes through requireBinding, which
 * throws outside that window.
 */
package com.cyvodex.ad

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.cyvodex.ad.OctopusAndChallengesAdapter.ChallengeActivePortholeData
import com.cyvodex.ad.OctopusAndChallengesAdapter.OctopusPortholeData
import com.cyvodex.ad.OctopusAndChallengesAdapter.PortholeData
import com.cyvodex.ad.EventLoggerImpl.EnterType
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationActivity
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.details.ChallengeDetailsActivity
import com.cyvodex.waterdrinking.ui.components.home.octopusFragment.OctopusIndicatorViewModel as OctopusViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Hosts the indicator pager and a timer that auto-advances it when there are at most two pages and
 * the view model allows auto-scroll.
 */
@AndroidEntryPoint(Fragment::class)
class OctopusIndicatorFragment : Hilt_OctopusIndicatorFragment() {

    /**
     * Receives the current binding in onCreateView before the view is returned.
     */
    @Inject
    lateinit var adjustmentsController: AdjustmentsFragment

    /**
     * Attached to the pager only once: later item lists replace its contents via setItems, and
     * octopus state changes go through updateOctopus.
     */
    @Inject
    lateinit var octopusAndChallengesAdapter: OctopusAndChallengesAdapter

    private val octopusViewModelLazy: OctopusViewModel by viewModels()
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity, unlike the
     * fragment-scoped view model above.
     */
    private val mainViewModelLazy: HomeViewModel by activityViewModels()
    /**
     * Kept so a new startTimer call can cancel a pending tick before scheduling another.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Null before onCreateView and after onDestroyView.
     */
    var binding: AnimatedItemBinding? = null

    fun getMainViewModel() = this.mainViewModelLazy
    fun getOctopusViewModel() = this.octopusViewModelLazy

    /**
     * Called with the daily target plus modifiers, so a full ring means that combined amount.
     */
    fun updateMaxProgress(maxProgress: Double) {
        this.requireBinding().indicatorLayout.circularIndicator.setMaxProgress(maxProgress)
    }

    /**
     * Resets the page indicator to the first page with the given count; called after each new item
     * list.
     */
    fun setupPreview(numberOfPages: Int) {

        requireBinding().indicatorLayout.pageIndicator.setPreviewPagePosition(0)
        requireBinding().indicatorLayout.pageIndicator.setNoOfPages(numberOfPages)
        requireBinding().indicatorLayout.pageIndicator.selectPage(0)
    }

    /**
     * Records last drawn as indicator segments, diffed against each new emission in
     * subscribeDayList; cleared in onDestroyView so a new view starts from nothing.
     */
    private var displayedItems: List<DrinkRecord> = mutableListOf()
    private var challengeCount = 0

    /**
     * Each event is handled on the main thread, and the view model is notified after the screen is
     * started.
     */
    fun subscribeChallenges() {
        octopusViewModelLazy.challengeDetailsEvents
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe { challenge ->
                ChallengeDetailsActivity.start(requireContext(), challenge.challengeId, null)
                octopusViewModelLazy.onChallengeDetailsOpened()
            }
        octopusViewModelLazy.challengeSelections
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                // A selected challenge is forwarded to the shared view model, tagged as entered
                // from the main circle.
                mainViewModelLazy.setChallengeEntered(it, EnterType.MAINCIRCLE)
            }
        octopusViewModelLazy.gamificationEvents
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                GamificationActivity.start(requireContext(), 0)
                octopusViewModelLazy.onGamificationOpened()
            }
    }

    fun subscribeSummary() {
        // The octopus is marked active and unpaused before the streams below deliver, so the first
        // built octopus porthole reflects that.
        octopusViewModelLazy.octopusState.setActive(true)
        octopusViewModelLazy.octopusState.setPaused(false)

        octopusViewModelLazy.challengesData
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(::showChallengesData)
        octopusViewModelLazy.refreshEvents
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                // A refresh re-reads just the first challenges value; take(1) completes the inner
                // subscription after one delivery, so refreshes do not pile up lasting
                // subscriptions.
                octopusViewModelLazy.challengesData.take(1)
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@OctopusIndicatorFragment)))
                    .subscribe(::showChallengesData)
            }
        // Only empty record lists pass the filter, so an empty day resets the octopus state.
        octopusViewModelLazy.drinkRecords
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                it.isEmpty()
            }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                octopusViewModelLazy.octopusState.reset()
            }
        // A count of 2 or more sets the flag; 0 or 1 clears it.
        octopusViewModelLazy.recordsCount
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe { scoreList ->
                octopusViewModelLazy.setHasMultipleEntries(scoreList > 1)
            }
        // Each state change replaces the octopus porthole with an unanimated, active item at the
        // state's next level.
        octopusViewModelLazy.octopusState.changes
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                octopusAndChallengesAdapter.updateOctopus(
                    OctopusPortholeData(
                        PortholeType.OCTOPUS,
                        false,
                        octopusViewModelLazy.octopusState.nextLevel,
                        true
                    )
                )
            }
    }

    private fun observeLoading() {
        // distinctUntilChanged skips repeated values, so visibility changes only when loading
        // starts or ends.
        mainViewModelLazy.observeProgressVisible()
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                // The button is hidden while loading and shown again once loading ends.
                if (it) {
                    requireBinding().infoButton.visibility = View.GONE
                } else {
                    requireBinding().infoButton.visibility = View.VISIBLE
                }
            }
    }

    /**
     * Turns each new record list into signed segment changes instead of redrawing. Example: drawn
     * {A 0.3, B 0.2}, new {B 0.5, C 0.1}: A removed gives -0.3, B changed gives -(0.2-0.5) = +0.3
     * using B's old color, type and units, C new gives +0.1.
     */
    fun subscribeDayList() {
        this.octopusViewModelLazy.drinkRecords.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                // A different date on the first record means a new day: the ring is cleared and
                // the drawn list emptied, so every new record is added fresh rather than diffed.
                if (displayedItems.isNotEmpty() && it.isNotEmpty()) {
                    if (displayedItems[0].date != it[0].date) {
                        showEmptyState()
                        displayedItems = emptyList()
                    }
                }

                challengeCount = it.size
                // Take back or adjust the segments of records that were removed or changed
                for (item in displayedItems) {
                    // When the new list is empty, each drawn record only clears the ring, with no
                    // negative segment, and the drawn list becomes empty below.
                    if (it.isEmpty()) {
                        showEmptyState()
                        continue
                    }
                    val isEntityRemoved = !it.any { entity -> item.recordId == entity.recordId }
                    if (isEntityRemoved) {
                        this.updateSegment(
                            -item.alcoholPercent, item.color, item.typeName, item.units
                        )
                    } else {
                        it.forEach { entity ->
                            if (item.recordId == entity.recordId) {
                                val isEntityValueChanged =
                                    item.alcoholPercent != entity.alcoholPercent
                                if (isEntityValueChanged) {
                                    this.updateSegment(
                                        -(item.alcoholPercent - entity.alcoholPercent),
                                        item.color,
                                        item.typeName,
                                        item.units,
                                    )
                                }
                            }
                        }
                    }
                }

                // Add segments for records that are new
                for (item in it) {
                    if (it.isEmpty()) {
                        showEmptyState()
                        continue
                    }
                    val isEntityAdded = !displayedItems.any { entity ->
                        item.recordId == entity.recordId
                    }
                    if (isEntityAdded) {
                        this.updateSegment(
                            item.alcoholPercent, item.color, item.typeName, item.units
                        )
                    }
                }

                // Stored as the baseline for the next diff.
                displayedItems = it
            }
    }

    /**
     * Replaces any pending tick. When it fires it moves one page forward or wraps to page 0; with
     * two pages, 0 goes to 1 and 1 goes back to 0. Setting currentItem fires onPageSelected, which
     * schedules the next tick, so the pages keep cycling.
     */
    fun startTimer(seconds: Long) {
        timerDisposable?.dispose()
        timerDisposable = Observable.timer(
            seconds * 1000, TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe { _ ->
                if (octopusViewModelLazy.currentPage + 1 < requireBinding().indicatorLayout.viewPager.adapter!!.itemCount) {
                    octopusViewModelLazy.currentPage = octopusViewModelLazy.currentPage + 1
                    requireBinding().indicatorLayout.viewPager.currentItem = octopusViewModelLazy.currentPage
                } else {
                    octopusViewModelLazy.currentPage = 0
                    requireBinding().indicatorLayout.viewPager.currentItem = octopusViewModelLazy.currentPage
                }
            }
    }

    /**
     * Sets the counter to the formatted "0" and removes every segment from the ring.
     */
    fun showEmptyState() {
        requireBinding().indicatorLayout.counterText.text =
            String.format(resources.getString(R.string.octopus_counter_format), "0")
        requireBinding().indicatorLayout.circularIndicator.clearSegments()
    }

    /**
     * The Triple carries challenges, octopus progress and whether a new challenge can be started.
     * Progress is applied first, so buildItems reads the updated octopus level.
     */
    private fun showChallengesData(data: Triple<List<ChallengeWithProgress>, OctopusStateController.State, Boolean>) {
        val (challengesWithProgress, progress, isAvailableChallengeToStart) = data
        octopusViewModelLazy.octopusState.updateProgress(
            progress.scoreWitnNextDay,
            progress.currentProgress
        )
        setOctopusPortholes(buildItems(challengesWithProgress, isAvailableChallengeToStart))
    }

    /**
     * Order is fixed: the octopus first, then active challenges in list order, then an optional
     * start slot. Example: [STARTED, FINISHED, FAILED_RECOVERABLE] with the flag true gives
     * OCTOPUS, ACTIVE_STARTED, ACTIVE_FAILED, CHALLENGE_START.
     */
    fun buildItems(
        challengesWithProgress: List<ChallengeWithProgress>,
        isAvailableChallengeToStart: Boolean
    ): ArrayList<PortholeData> {
        val arrayList = ArrayList<PortholeData>()
        arrayList.add(
            OctopusPortholeData(
                PortholeType.OCTOPUS,
                octopusViewModelLazy.octopusState.isAnimated,
                octopusViewModelLazy.octopusState.level,
                octopusViewModelLazy.octopusState.isActive
            )
        )
        for (item in challengesWithProgress) {
            when (item.challenge.state) {
                ChallengeStatus.STARTED -> arrayList.add(
                    ChallengeActivePortholeData(
                        PortholeType.CHALLENGE_ACTIVE_STARTED,
                        item
                    )
                )
                ChallengeStatus.START_POSTPONED -> arrayList.add(
                    ChallengeActivePortholeData(
                        PortholeType.CHALLENGE_ACTIVE_POSTPONED,
                        item
                    )
                )
                ChallengeStatus.FAILED_RECOVERABLE -> arrayList.add(
                    ChallengeActivePortholeData(
                        PortholeType.CHALLENGE_ACTIVE_FAILED,
                        item
                    )
                )
                // Challenges that are not running, are done, or failed for good get no porthole.
                ChallengeStatus.NOT_STARTED,
                ChallengeStatus.FINISHED,
                ChallengeStatus.FAILED -> continue
            }
        }
        if (isAvailableChallengeToStart) {
            arrayList.add(PortholeData(PortholeType.CHALLENGE_START))
        }
        return arrayList
    }

    /**
     * Negative progress shrinks or removes a segment. Color.parseColor throws
     * IllegalArgumentException on an unparseable color string.
     */
    fun updateSegment(progress: Double, color: String, type: String, hydration: Double) {
        requireBinding().indicatorLayout.circularIndicator.addValue(
            progress,
            Color.parseColor(color),
            type,
            hydration
        )
    }

    /**
     * The first call attaches the adapter and registers the listeners; later calls only replace
     * items. Every call returns to page 0 and rebuilds the page indicator.
     */
    fun setOctopusPortholes(portholeDataArray: ArrayList<PortholeData>) {
        octopusAndChallengesAdapter.setItems(portholeDataArray)
        if (requireBinding().indicatorLayout.viewPager.adapter == null) {
            requireBinding().indicatorLayout.viewPager.adapter = octopusAndChallengesAdapter
            // Touches are not consumed here and stay with the pager
            requireBinding().indicatorLayout.viewPager.setOnTouchListener { _, _ ->
                false
            }
            requireBinding().indicatorLayout.viewPager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    // On the first page the counter fades out as the title fades in: offset 0.4
                    // gives counter 0.6 and title 0.4. Past it, only the title shows.
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        if (position == 0) {
                            requireBinding().indicatorLayout.counterText.alpha = 1 - positionOffset
                            requireBinding().indicatorLayout.challengesTitle.alpha = positionOffset
                        } else{
                            requireBinding().indicatorLayout.counterText.alpha = 0f
                            requireBinding().indicatorLayout.challengesTitle.alpha = 1f
                        }
                    }

                    // Each selected page updates the shared page index and, when auto-scroll
                    // applies, restarts the timer: 5 seconds on the octopus page, 3 elsewhere.
                    override fun onPageSelected(position: Int) {
                        requireBinding().indicatorLayout.pageIndicator.selectPage(position)
                        octopusViewModelLazy.currentPage = position
                        if (requireBinding().indicatorLayout.viewPager.adapter != null && requireBinding().indicatorLayout.viewPager.adapter!!.itemCount <= 2 && octopusViewModelLazy.isAutoScrollEnabled) {
                            if (position == 0) {
                                this@OctopusIndicatorFragment.startTimer(5L)
                            } else {
                                this@OctopusIndicatorFragment.startTimer(3L)
                            }
                        }
                    }
                }
            )
        }

        // The index is reset here as well as in the pager, so a pending tick advances from the
        // first page.
        octopusViewModelLazy.currentPage = 0
        this.setupPreview(requireBinding().indicatorLayout.viewPager.adapter!!.itemCount)
        requireBinding().indicatorLayout.viewPager.currentItem = 0

        // Starts auto-scroll for a fresh list; larger lists are paged only by hand.
        if (requireBinding().indicatorLayout.viewPager.adapter!!.itemCount <= 2 && octopusViewModelLazy.isAutoScrollEnabled) {
            this@OctopusIndicatorFragment.startTimer(5L)
        }
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, as onCreateView must only return the root.
        this.binding = AnimatedItemBinding.inflate(inflater, container, false)
        this.adjustmentsController.setBinding(requireBinding())
        return this.requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; the drawn records are cleared too, so segments are rebuilt for the
        // next view.
        this.binding = null
        displayedItems = emptyList()
    }

    /**
     * Subscriptions are created on every resume. AutoDispose ends those made while resumed at the
     * matching pause, so the next resume does not duplicate them.
     */
    override fun onResume() {
        super.onResume()

        // Deferred through the indicator view's message queue, so subscriptions start after this
        // view's pending work runs.
        requireBinding().indicatorLayout.circularIndicator.post {
            subscribeSummary()
            subscribeChallenges()
            observeLoading()
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                this.subscribeDayList()
            }
            // The observable may be null, in which case the counter is not bound; otherwise it
            // shows the ring's progress value.
            requireBinding().indicatorLayout.circularIndicator.getProgressObservable()
                ?.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                ?.subscribe {
                    requireBinding().indicatorLayout.counterText.text =
                        String.format(resources.getString(R.string.octopus_counter_format), it.toString())
                }
            // Target text shows target plus truncated modifiers: 2000 plus 250.7 gives 2250, which
            // also becomes the ring maximum. Fill ratio uses raw values: amount 1500 over 2000 +
            // 500 gives 0.6.
            this.octopusViewModelLazy.dailyTargetData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe { bg ->
                    val scoreWitnNextDay = bg.displayTarget + bg.displayModificators.toInt()
                    requireBinding().dailyTargetText.text = requireContext()
                        .getString(
                            R.string.daily_target_format,
                            AmountFormatter.format(scoreWitnNextDay, bg.unit, requireContext())
                        )
                    requireBinding().amountText.text = AmountFormatter.format(bg.displayAmount, bg.unit, requireContext())
                    octopusViewModelLazy.setFillRatio(bg.amount / (bg.target + bg.modificators))
                    this.updateMaxProgress(scoreWitnNextDay)
                }
        }

        // The amount and target texts both open the same manual target dialog under one tag.
        requireBinding().amountText.setOnClickListener {
            ManualDailyTargetDialog.newInstance().show(childFragmentManager, "ManualDailyTargetDialog")
        }
        requireBinding().dailyTargetText.setOnClickListener {
            ManualDailyTargetDialog.newInstance().show(childFragmentManager, "ManualDailyTargetDialog")
        }
        // Builds the info intent from the view model's argument, using the application context.
        requireBinding().infoButton.setOnClickListener {
            startActivity(
                InfoIntentBuilder.create().withArgument(octopusViewModelLazy.infoArgument).build(
                    requireActivity().applicationContext
                )
            )
        }
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, when the binding is null.
     */
    fun requireBinding(): AnimatedItemBinding =
        this.binding!!
}
