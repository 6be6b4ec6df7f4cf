/*
 * Shows alert settings as a dialog: which alert mode is active, a snooze duration and two
 * switches, all loaded from AlertSettingsViewModel on each resume and saved when the confirm
 * control is clicked. Stored values arrive on Rx streams, are read on the IO scheduler and handled
 * on the main thread. The stored mode is fed back through emitInt, and observeIntValues then draws
 * the matching state. selectedMode, selectedSnoozeMillis and remainingMillis hold the chosen mode,
 * the chosen duration and the live countdown, which SnoozeCountDownTimer updates every second.
 * Views are reached only through requireBinding, which is valid only between onCreateView and
 * onDestroyView.
 */
package com.cyvodex.ad

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.ui.components.alertsettings.AlertSettingsViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.advancedalertsettings.AdvancedSettingsActivity
import java.util.concurrent.TimeUnit

@AndroidEntryPoint(BaseDialogFragment::class)
class AlertSettingsDialog : Hilt_AlertSettingsDialog<AlertSettingsViewModel>() {

    companion object {
        fun newInstance(): AlertSettingsDialog {
            return AlertSettingsDialog()
        }
    }

    /**
     * SnoozeCountDownTimer also uses this instance to clear the stored snooze time when its
     * countdown ends.
     */
    override val viewModel: AlertSettingsViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: DialogAlertSettingsBinding? = null

    private var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds left on the running snooze countdown, or 0 when none is running; each tick of
     * SnoozeCountDownTimer rewrites it.
     */
    internal var remainingMillis: Long = 0
    /**
     * Stored mode, compared with the mode on screen to decide whether a running countdown belongs
     * to it.
     */
    private var selectedMode = 0
    /**
     * Snooze duration picked from the time options, or 0 when no option is picked.
     */
    private var selectedSnoozeMillis: Long = 0

    /**
     * Throws a NullPointerException if it is read before onCreateView or after onDestroyView.
     */
    internal val requireBinding: DialogAlertSettingsBinding
        get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.h)
        viewModel.logNotificationChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAlertSettingsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; a late callback that reaches requireBinding after this would throw.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Undoes the lock(4) taken in onResume.
        ViewAttributesHelper.unlock(4)
    }

    override fun onResume() {
        super.onResume()
        ViewAttributesHelper.lock(4)

        // AutoDispose's scope() here ends at onPause, so the subscriptions made on each resume do
        // not pile up.
        viewModel.getVibrationsOn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { isOn: Boolean -> requireBinding.c.d.setInitialState(isOn) }

        // Checked only while the stored timestamp is still in the future; 0 or a past time leaves
        // it unchecked.
        viewModel.getTurnOffUntilTomorrowTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { time: Long -> requireBinding.d.b.isChecked = time > System.currentTimeMillis() }

        viewModel.getSnoozeTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { time: Long ->
                if (time > 0) {
                    // A stored time of 0 or less starts no countdown and leaves the option panel
                    // showing.
                    startCountDown(time, resources.getString(R.string.cb))
                    remainingMillis = time
                }
            }

        viewModel.getNotificationMode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { mode: Int ->
                selectedMode = mode
                // selectedMode is set first because showAlertType compares against it when this
                // value comes back through observeIntValues.
                viewModel.emitInt(mode)
            }

        viewModel.observeIntValues()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { type: Int? ->
                when (type) {
                    // Null and any value other than 0, 1 or 2 leave the view unchanged.
                    1 -> showSnoozeState()
                    2 -> showOnTodayState()
                    0 -> showOffState()
                }
            }

        // Click listeners set here replace the ones from the previous resume.
        bindListeners()
        bindTimeOptionClicks()
    }

    /**
     * Each time option emits its length in milliseconds. Picking the option that is already chosen
     * clears the selection: tapping the one-hour option twice sets 3,600,000 and then 0.
     */
    private fun bindTimeOptionClicks() {
        viewModel.observeLongValues()
        .autoDispose(scope())
        .subscribe { value: Long ->
            // Selecting the already chosen snooze time again deselects it
            selectedSnoozeMillis = if (selectedSnoozeMillis == value) {
                requireBinding.c.b.b.clearCheck()
                0
            } else {
                value
            }
        }

        requireBinding.c.b.d.setOnClickListener {
            viewModel.markUpdated()
            viewModel.emitLong(TimeUnit.MINUTES.toMillis(30))
        }
        requireBinding.c.b.e.setOnClickListener {
            viewModel.markUpdated()
            viewModel.emitLong(TimeUnit.HOURS.toMillis(1))
        }
        requireBinding.c.b.g.setOnClickListener {
            viewModel.markUpdated()
            viewModel.emitLong(TimeUnit.HOURS.toMillis(2))
        }
        requireBinding.c.b.c.setOnClickListener {
            viewModel.markUpdated()
            viewModel.emitLong(TimeUnit.HOURS.toMillis(5))
        }
        requireBinding.c.b.f.setOnClickListener {
            viewModel.markUpdated()
            viewModel.emitLong(TimeUnit.HOURS.toMillis(12))
        }
    }

    private fun bindListeners() {
        // Each value on this stream cancels the countdown and clears the stored snooze time.
        viewModel.observeAnyValues()
            .autoDispose(scope())
            .subscribe { resetTimer() }

        requireBinding.d.b.setOnClickListener { viewModel.markUpdated() }
        requireBinding.c.d.setOnClickListener { viewModel.markUpdated() }

        // Mode buttons: this one emits 0, the next emits 2 and the Rx-bound one emits 1, the same
        // values applyAlertColors marks as selected.
        requireBinding.b.setOnClickListener {
            viewModel.emitInt(0)
            viewModel.markUpdated()
        }
        requireBinding.i.setOnClickListener {
            viewModel.emitInt(2)
            viewModel.markUpdated()
        }
        requireBinding.g.clicks()
            .autoDispose(scope())
            .subscribe {
                viewModel.emitInt(1)
                viewModel.markUpdated()
            }

        // Stops the running countdown and shows the time options again.
        requireBinding.c.c.b.setOnClickListener {
            viewModel.markUpdated()
            resetTimer()
        }

        requireBinding.h.b.setOnClickListener {
            // context!! throws if the dialog is no longer attached.
            AdvancedSettingsActivity.start(context!!)
            viewModel.handleEvent(AlertSettingsViewModel.EventType.ADVANCED_SETTINGS, null)
        }
        // Each click is paired with the latest mode, and clicks before any mode has been emitted
        // are dropped. first(0) handles only the first click that gets through, then disposes.
        requireBinding.h.c.clicks()
            .withLatestFrom(viewModel.observeIntValues()) { _: Any, mode: Int -> mode }
            .first(0)
            .autoDispose(scope())
            .subscribe { mode: Int? ->
                // A running countdown for the current mode is kept, otherwise the chosen snooze time is used
                val time = if (selectedMode != mode || remainingMillis == 0L) {
                    selectedSnoozeMillis
                } else {
                    remainingMillis
                }
                // The snooze event is sent only for a positive time, carrying that time as
                // formatted text.
                if (time > 0) {
                    viewModel.handleEvent(
                        AlertSettingsViewModel.EventType.SNOOZE,
                        formatDuration(time, resources.getString(R.string.cb))
                    )
                }
                if (requireBinding.d.b.isChecked) {
                    viewModel.handleEvent(AlertSettingsViewModel.EventType.OFF_TODAY, null)
                }
                // Arguments are saved in this order: mode, snooze time, then the two switch
                // states.
                viewModel.saveSettings(
                    mode!!,
                    time,
                    requireBinding.c.d.switch.isChecked,
                    requireBinding.d.b.isChecked
                )
                viewModel.logScreenClosed()
                // Dismissing runs onDismiss, which releases the lock.
                dismiss()
            }
    }

    private fun startCountDown(timeToCount: Long, timeFormat: String) {
        showCountdownPanel()
        // Cancels the previous timer so only one countdown updates the views.
        countDownTimer?.cancel()
        countDownTimer = SnoozeCountDownTimer(timeToCount, this, timeFormat)
        countDownTimer?.start()
    }

    /**
     * Splits the time into hours, minutes and seconds and passes them to the format string in that
     * order. For 5,430,000 ms: 5430 s and 90 min give h=1, mi=30, s=30. Hours wrap at 24, so 25
     * hours shows as 1.
     */
    internal fun formatDuration(millis: Long, timeFormat: String): String {
        val totalSec = millis / 1000
        val totalMin = totalSec / 60
        val totalHour = totalMin / 60
        val s = totalSec % 60
        val mi = totalMin % 60
        val h = totalHour % 24
        return String.format(timeFormat, h, mi, s)
    }

    /**
     * Clears the countdown both on screen and in the view model, then brings back the time
     * options.
     */
    private fun resetTimer() {
        countDownTimer?.cancel()
        viewModel.setSnoozeTime(0)
        remainingMillis = 0
        showNormalTimerPanel()
        viewModel.setSnoozeTime(0)
    }

    private fun showOffState() {
        showAlertType(0)
        applyAlertColors(R.drawable.k0, R.color.p0, 0)
    }

    private fun showOnTodayState() {
        showAlertType(2)
        applyAlertColors(R.drawable.m0, R.color.k0, 2)
    }

    private fun showSnoozeState() {
        showAlertType(1)
        applyAlertColors(R.drawable.n0, R.color.F0, 1)
    }

    private fun showNormalTimerPanel() {
        requireBinding.c.b.root.visibility = View.VISIBLE
        requireBinding.c.c.root.visibility = View.GONE
    }

    private fun showCountdownPanel() {
        requireBinding.c.b.root.visibility = View.GONE
        requireBinding.c.c.root.visibility = View.VISIBLE
    }

    /**
     * Mode 1 hides the first section and shows the second. Modes 0 and 2 do the reverse and show
     * the countdown panel only when this mode is the stored one and time remains.
     */
    private fun showAlertType(alertType: Int) {
        when (alertType) {
            1 -> {
                requireBinding.c.root.visibility = View.GONE
                requireBinding.d.root.visibility = View.VISIBLE
            }
            2 -> {
                requireBinding.c.root.visibility = View.VISIBLE
                requireBinding.d.root.visibility = View.GONE
                if (selectedMode == alertType && remainingMillis > 0) {
                    showCountdownPanel()
                } else {
                    showNormalTimerPanel()
                }
            }
            0 -> {
                requireBinding.c.root.visibility = View.VISIBLE
                requireBinding.d.root.visibility = View.GONE
                if (selectedMode == alertType && remainingMillis > 0) {
                    showCountdownPanel()
                } else {
                    showNormalTimerPanel()
                }
            }
        }
    }

    /**
     * All three mode buttons get the same background, and only the button for alertType is marked
     * selected.
     */
    private fun applyAlertColors(bgDrawableId: Int, iconColorId: Int, alertType: Int) {
        requireBinding.g.background = ContextCompat.getDrawable(context!!, bgDrawableId)
        requireBinding.i.background = ContextCompat.getDrawable(context!!, bgDrawableId)
        requireBinding.b.background = ContextCompat.getDrawable(context!!, bgDrawableId)
        requireBinding.e.setBackgroundColor(ResourcesCompat.getColor(resources, iconColorId, null))

        when (alertType) {
            0 -> {
                requireBinding.g.isSelected = false
                requireBinding.i.isSelected = false
                requireBinding.b.isSelected = true
            }
            1 -> {
                requireBinding.b.isSelected = false
                requireBinding.i.isSelected = false
                requireBinding.g.isSelected = true
            }
            2 -> {
                requireBinding.b.isSelected = false
                requireBinding.g.isSelected = false
                requireBinding.i.isSelected = true
            }
        }
    }
}
