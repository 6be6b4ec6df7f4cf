/*
 * Backs the advanced notification settings screen by turning user actions into calls on injected
 * use cases and exposing Rx streams built from the repository and those use cases.
 * observeViewState merges notifications, sound mode, vibration and ads flags into one
 * ManualRecyclerData. Each emitState call drives observeNotificationsForMode: while the repository
 * vibration flag is false, it builds a list of notifications spaced by the repository interval
 * between the two range times. onStart and onStop start and stop the repository, and
 * markPendingLog defers a sound-change event until flushPendingLog is called.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Implements the three callback interfaces itself; the continual-reminders and ads-parameters
 * calls are passed on to injected delegates of the same types.
 */
@HiltViewModel
class AdvancedSettingsViewModel @Inject constructor(
    val notificationRepository: NotificationRepository,
    private val getAllManualNotificationUseCase: GetAllManualNotificationUseCase,
    private val insertManualNotificationUseCase: InsertManualNotificationUseCase,
    private val updateManualNotificationUseCase: UpdateManualNotificationUseCase,
    private val deleteManualNotificationUseCase: DeleteManualNotificationUseCase,
    private val deleteAllManualNotificationsUseCase: DeleteAllManualNotificationsUseCase,
    private val getNotificationModeUseCase: GetNotificationModeUseCase,
    private val setNotificationModeUseCase: SetNotificationModeUseCase,
    private val isNotificationVibrationsOnUseCase: IsNotificationVibrationsOnUseCase,
    private val setNotificationVibrationOnUseCase: SetNotificationVibrationOnUseCase,
    private val continualRemindersViewHolderCallback: ContinualRemindersViewHolderCallback,
    private val adsParametersCallback: AdsParametersCallback,
    private val eventLogger: EventLogger
) : BaseViewModel(),
    SoundVibrationController.SoundVibrationCallback,
    AdsParametersCallback,
    ContinualRemindersViewHolderCallback {

    var intervalMinutes: Int = 0
        private set
    private var hasPendingLog: Boolean = false

    fun setIntervalFromMillis(millis: Long) {
        // Integer division drops any remainder, so 90,000 ms gives 1 minute.
        intervalMinutes = (millis / (60 * 1000)).toInt()
    }

    fun markPendingLog() {
        hasPendingLog = true
    }

    fun updateNotificationField(notificationToUpdate: ManualNotification, fieldIndex: Int) {

        var notification = notificationToUpdate
        // Indexes 1 to 7 flip Monday to Sunday; any other index leaves the copy unchanged, but it
        // is still passed to the update use case.
        when (fieldIndex) {
            1 -> notification = notification.copy(monday = !notification.monday)
            2 -> notification = notification.copy(tuesday = !notification.tuesday)
            3 -> notification = notification.copy(wednesday = !notification.wednesday)
            4 -> notification = notification.copy(thursday = !notification.thursday)
            5 -> notification = notification.copy(friday = !notification.friday)
            6 -> notification = notification.copy(saturday = !notification.saturday)
            7 -> notification = notification.copy(sunday = !notification.sunday)
        }
        updateManualNotificationUseCase.execute(notification)
    }

    fun toggleNotificationEnabled(notificationToUpdate: ManualNotification) {
        // Copies rather than mutating, so the caller's instance keeps its old isEnabled value.
        val r = notificationToUpdate.copy(isEnabled = !notificationToUpdate.isEnabled)
        updateManualNotificationUseCase.execute(r)
    }

    fun deleteNotification(notificationToDelete: ManualNotification) {
        deleteManualNotificationUseCase.execute(notificationToDelete)
    }

    fun deleteAllNotifications() {
        deleteAllManualNotificationsUseCase.execute()
    }

    fun addNotification(newNotification: ManualNotification) {
        insertManualNotificationUseCase.execute(newNotification)
    }

    override fun setSoundMode(mode: Int) {
        setNotificationModeUseCase.execute(mode)
    }

    override fun setVibrationEnabled(enabled: Boolean) {
        setNotificationVibrationOnUseCase.execute(enabled)
    }

    fun logScreenOpened() {
        eventLogger.logScreenOpened()
    }

    fun logScreenClosed() {
        eventLogger.logScreenClosed()
    }

    fun flushPendingLog() {
        // Logs at most once per markPendingLog call, because the flag is cleared after logging.
        if (hasPendingLog) {
            eventLogger.logAlarmsSoundChange()
            hasPendingLog = false
        }
    }

    fun logVibrationChanged(enabled: Boolean) {
        eventLogger.logVibrationChanged(enabled)
    }

    /**
     * Fires on each onSettingsRequested call; subscribers see only emissions made after they
     * subscribe.
     */
    private val updateSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Seeded with a value so a new subscriber gets one emission at once, before any emitState
     * call.
     */
    private val stateSubject: BehaviorSubject<Any> = BehaviorSubject.createDefault(Any())

    /**
     * Generated notifications start enabled on all seven days.
     */
    private fun createNotification(time: Long) =
        ManualNotification(
            timeInMillis = time,
            isEnabled = true,
            monday = true,
            tuesday = true,
            wednesday = true,
            thursday = true,
            friday = true,
            saturday = true,
            sunday = true,
        )

    /**
     * Handles ranges that cross midnight: start 79,200,000 (22:00) and end 21,600,000 (06:00) give
     * 86,400,000 - 79,200,000 + 21,600,000 = 28,800,000 ms, eight hours.
     */
    fun observeDurations(): Observable<Long> = observeTimeRanges().map { (startTime, endTime) ->
        if (startTime > endTime) {
            MILLIS_PER_DAY - startTime + endTime
        } else {
            endTime - startTime
        }
    }

    fun observeUpdates(): Observable<Any> = updateSubject

    fun visitedPage() = VisitedPage(notificationRepository)

    fun onStart() {
        // Must be paired with onStop so the repository is stopped again.
        notificationRepository.start()
    }

    fun onStop() {
        notificationRepository.stop()
    }

    /**
     * Emits again whenever either time changes, but only after both sources have emitted at least
     * once.
     */
    fun observeTimeRanges(): Observable<WakeUpTimeRange> =
        Observables.combineLatest(
            notificationRepository.observeStartTimes(),
            notificationRepository.observeEndTimes(),
            ::WakeUpTimeRange
        )

    /**
     * Emits only once all four sources have produced a value; the first three suppress repeated
     * equal values, and the list is sorted by timeInMillis before being wrapped.
     */
    fun observeViewState() =
        Observables.combineLatest(
            observeNotificationsWithVibration().distinctUntilChanged(),
            observeNotificationMode().toObservable().distinctUntilChanged(),
            observeVibrationMode().toObservable().distinctUntilChanged(),
            observeAdsEnabled(),
        ) { notifications, mode, vibrationOn, adsEnabled ->
            ManualRecyclerData(
                state = ManualNotificationsState(
                    notifications = notifications.first.sortedWith(NotificationTimeComparator()),
                    enabled = notifications.second
                ),
                buttonPosition = mode,
                showSettings = vibrationOn,
                showAds = adsEnabled
            )
        }

    /**
     * Emits a Pair of the notification list and the latest value from observeVibrationOn.
     */
    fun observeNotificationsWithVibration() = Observables.combineLatest(
        getAllManualNotificationUseCase.execute(),
        observeVibrationOn()
    )

    fun observeVibrationOn() = notificationRepository.observeVibration()

    fun observeAdsEnabled() = notificationRepository.observeAdsEnabled()

    fun observeNotificationsEnabled() = notificationRepository.observeEnabled()

    fun observeVibrationMode() = isNotificationVibrationsOnUseCase.execute()

    fun observeNotificationMode() = getNotificationModeUseCase.execute()

    fun emitState() {
        stateSubject.onNext(Any())
    }

    fun getStateStream(): BehaviorSubject<Any> {
        return stateSubject
    }

    /**
     * Replaces each state emission with the latest vibration value; state emissions arriving
     * before the vibration stream has emitted are dropped.
     */
    fun observeStateWithVibration() =
        getStateStream().withLatestFrom(observeVibrationOn(), BiFunction { _, t -> t })

    /**
     * Passes the change straight to the injected callback.
     */
    override fun onContinualRemindersChanged(enabled: Boolean) {
        continualRemindersViewHolderCallback.onContinualRemindersChanged(enabled)
    }

    override fun onSettingsRequested() {
        updateSubject.onNext(Any())
    }

    override fun getAdsParameters(): HashMap<String, String> {
        return adsParametersCallback.getAdsParameters()
    }

    /**
     * Generates notifications only while the vibration value is false; switchMap drops the
     * previous time-range subscription whenever a new state emission arrives.
     */
    fun observeNotificationsForMode(): Observable<List<ManualNotification>> =
        observeStateWithVibration()
            .filter { !it }
            .switchMap {
                Observables.combineLatest(
                    observeTimeRanges(),
                    notificationRepository.observeInterval()
                ) { range, intervalMillis ->
                    val notificationTimes = mutableListOf<Long>()
                    // A zero interval yields an empty list, since stepping by zero would never
                    // pass the end time.
                    if (intervalMillis != 0L) {
                        // Wake-up after sleep time: the range wraps past midnight
                        if (range.wakeUpTime > range.sleepTime) {
                            // Example: wake-up 79,200,000 (22:00), sleep 7,200,000 (02:00),
                            // interval 10,800,000 (3 h) adds 22:00, reaches 90,000,000, and the
                            // next loop continues from there.
                            var time = range.wakeUpTime
                            while (time < MILLIS_PER_DAY) {
                                notificationTimes.add(time)
                                time += intervalMillis
                            }
                            // Moves the overshoot into the next day: 90,000,000 - 86,400,000 =
                            // 3,600,000 (01:00), which is added because it is not past 02:00.
                            time -= MILLIS_PER_DAY
                            while (time <= range.sleepTime) {
                                notificationTimes.add(time)
                                time += intervalMillis
                            }
                        } else {
                            var time = range.wakeUpTime
                            // Both ends are included: 07:00 to 09:00 in one-hour steps gives
                            // 07:00, 08:00 and 09:00.
                            while (time <= range.sleepTime) {
                                notificationTimes.add(time)
                                time += intervalMillis
                            }
                        }
                    }
                    notificationTimes.map { createNotification(it) }
                }
            }

    fun hideKeyboard(editText: EditText?) {
        // A null field is ignored.
        if (editText != null) {
            // Focus is cleared before the soft keyboard is hidden through the field's window
            // token.
            editText.clearFocus()
            val imm = editText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    companion object {
        /**
         * 24 × 60 × 60 × 1000 milliseconds in one day.
         */
        const val MILLIS_PER_DAY = 86400000
    }
}
