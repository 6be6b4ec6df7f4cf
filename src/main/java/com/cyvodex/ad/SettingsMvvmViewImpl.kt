/*
 * Builds the settings screen from an inflated layout binding and routes the user's actions to the
 * view model, the callback, the consent wrapper or other screens. The init block wires the row
 * clicks as RxBinding streams that AutoDispose ends with the activity lifecycle. It also fills the
 * unit spinner, sets the version label and starts collecting the premium state. A spinner pick
 * reaches the callback only after markReady has been called, and showMeasurementSystem turns a
 * UnitSystem into a spinner position. selectedIndex is shared with the nested adapter so the
 * chosen dropdown row gets its own colour.
 */
package com.cyvodex.ad

import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.advancedalertsettings.AdvancedSettingsActivity
import com.cyvodex.waterdrinking.ui.components.userprofile.UserProfileActivity
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch as LabeledSwitch
import com.cyvodex.waterdrinking.ui.components.settings.SettingsViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import kotlin.Unit
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

/**
 * Implements settings screen ui in mvvm way.
 *
 * @property binding is inflated layout
 */
class SettingsMvvmViewImpl(
    layoutInflater: LayoutInflater,
    container: ViewGroup?,
    private val activity: AppCompatActivity,
    private val callback: SettingsViewModelCallback,
    private val consentFlow: ConsentFlowWrapper,
    private val viewModel: SettingsViewModel
) : SettingsView {

    /**
     * Inflated with attachToRoot false, so the caller must attach binding.root itself.
     */
    override val binding: SettingsBinding = SettingsBinding.inflate(layoutInflater, container, false)

    /**
     * The order must match the spinner labels: metric is position 0 and imperial is 1.
     * onItemSelected reads from this list by position and showMeasurementSystem maps back the same
     * way.
     */
    private val units = listOf(UnitSystem.METRIC, UnitSystem.IMPERIAL)

    /**
     * A value of -1 means nothing is chosen yet, so no dropdown row matches and every row gets the
     * normal colour.
     */
    private var selectedIndex: Int = -1
    /**
     * Until markReady sets this, spinner selection events are not forwarded, so setup-time
     * selections never reach the callback.
     */
    private var ready: Boolean = false

    init {
        bindClicks()
        setupUnitSpinner()
        bindVersion()
        premiumMenuItemChange()
    }

    /**
     * Declared after the init block, but nothing in init reads it, so the initialisation order is
     * harmless.
     */
    private var clickCount = 0

    private fun onVersionLabelClick(view: View) {
        // The test uses the value before the increment. Clicks one to six see 0 to 5 and do
        // nothing; the seventh sees 6 and calls showFragment, and so does every later click.
        if (clickCount++ > 5)
            showFragment()
    }

    /**
     * The Unit argument is the click emission from clicks() and is not used.
     */
    private fun onRateAppClicked(unit: Unit) {
        viewModel.logSettingsWithPremiumState()
        val link = binding.root.context
        DialogLauncher.showLauncher(link)
    }

    private fun onAdvancedClicked(unit: Unit) {
        viewModel.logSettingsOpened()
        AdvancedSettingsActivity.start(activity)
    }

    private fun onProfileClicked(unit: Unit) {
        UserProfileActivity.start(activity)
    }

    private fun onNotificationsClicked(unit: Unit) {
        openNotificationSettings()
    }

    private fun onResetClicked(unit: Unit) {
        ResetDataDialog.newInstance().show(activity.supportFragmentManager, "resetDialog")
    }

    private fun onConsentClicked(unit: Unit) {
        consentFlow.updateConsent(false)
    }

    /**
     * The switch argument is ignored; only the new on/off state is passed to the view model.
     */
    private fun onPremiumToggled(ls: LabeledSwitch, isOn: Boolean) {
        viewModel.setInformationalPushState(isOn)
    }

    /**
     * Gives each subscription a scope bound to the activity lifecycle, so click streams are
     * disposed with it.
     */
    private fun lifecycleFlow() =
        activity.scope()

    override fun markReady() {
        ready = true
    }

    private fun bindClicks() {
        binding.premiumRow.clicks()
            .autoDispose(lifecycleFlow())
            .subscribe { onRateAppClicked(it) }

        binding.advancedSettingsRow.clicks()
            .autoDispose(lifecycleFlow())
            .subscribe { onAdvancedClicked(it) }

        binding.userProfileRow.clicks()
            .autoDispose(lifecycleFlow())
            .subscribe { onProfileClicked(it) }

        binding.notificationsRow.clicks()
            .autoDispose(lifecycleFlow())
            .subscribe { onNotificationsClicked(it) }

        binding.resetRow.clicks()
            .autoDispose(lifecycleFlow())
            .subscribe { onResetClicked(it) }

        binding.consentRow.clicks()
            .autoDispose(lifecycleFlow())
            .subscribe { onConsentClicked(it) }

        // The method reference has the listener's shape, taking the switch and its new state.
        binding.switchRow.labeledSwitch.setOnToggledListener(::onPremiumToggled)
    }

    private fun bindVersion() {
        binding.versionLabel.text = "1.46.0"
        binding.versionLabel.setOnClickListener(::onVersionLabelClick)
    }

    private fun setupUnitSpinner() {

        // Labels are uppercased with the default locale, in the same order as units.
        val values = listOf(
            activity.getString(R.string.metric).uppercase(Locale.getDefault()),
            activity.getString(R.string.imperial).uppercase(Locale.getDefault())
        )

        val adapter = MeasurementSpinnerAdapter(
            this, activity,
            R.layout.spinner_item,
            R.id.spinner_text,
            values
        )

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

        binding.unitSpinner.adapter = adapter
        // Passing false sets position 0 without animation; any selection event it causes is
        // dropped because ready is still false.
        binding.unitSpinner.setSelection(0, false)
        binding.unitSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            // The adapter holds exactly two labels, so index always falls within units.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
                if (ready) {
                    selectedIndex = index
                    callback.setUserMeasurementSystem(units[index])
                }
            }
        }
    }

    override fun showMeasurementSystem(unitSystem: UnitSystem) {

        // The exhaustive when over the enum mirrors the order of units.
        selectedIndex = when (unitSystem) {
            UnitSystem.METRIC -> {
                0
            }
            UnitSystem.IMPERIAL -> {
                1
            }
        }
        // If this changes the selection after markReady, the listener also forwards the same
        // system to the callback.
        binding.unitSpinner.setSelection(selectedIndex)
    }

    override fun setPremiumToggle(isPremium: Boolean) {
        binding.switchRow.labeledSwitch.isOn = isPremium
    }

    override fun premiumMenuItemChange() {
        // Collection runs on the main dispatcher, so the binding is updated on the UI thread.
        MainScope().launch {
            viewModel.observePremiumLibraryState().map { it.isPremiumActive() }.collectLatest {
                onPremiumStateChanged(it)
            }
        }
    }

    private fun onPremiumStateChanged(isPremium: Boolean) {
        if (isPremium) {
            binding.premiumRow.setTitle(binding.root.resources.getString(com.cyvodex.premium.core.R.string.premium_active_title))
            binding.premiumRow.setSubtitle(binding.root.resources.getString(com.cyvodex.premium.core.R.string.premium_active_subtitle))
        } else {
            binding.premiumRow.setTitle(binding.root.resources.getString(com.cyvodex.premium.core.R.string.premium_inactive_title))
            binding.premiumRow.setSubtitle(binding.root.resources.getString(com.cyvodex.premium.core.R.string.premium_inactive_subtitle))
        }
    }

    /**
     * The adapter keeps its owner so it can read selectedIndex and the activity's resources.
     */
    private class MeasurementSpinnerAdapter(
        private val owner: SettingsMvvmViewImpl,
        context: AppCompatActivity,
        resource: Int,
        resourceId: Int,
        objects: List<String>
    ) : ArrayAdapter<String>(context, resource, resourceId, objects) {

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // The cast requires the root of the dropdown layout to be a TextView.
            val view = super.getDropDownView(position, convertView, parent) as TextView

            // The colour is reset on every call because convertView is recycled; otherwise a
            // reused row could keep the selected colour.
            view.setTextColor(ResourcesCompat.getColor(owner.activity.resources, R.color.spinner_text, null))
            if (owner.selectedIndex == position)
                view.setTextColor(
                    ResourcesCompat.getColor(
                        owner.activity.resources,
                        R.color.spinner_text_selected,
                        null
                    )
                )
            return view
        }
    }

    private fun openNotificationSettings() {
        // Opens the system notification settings page for this app's package.
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        }
        activity.startActivity(intent)
    }

    private fun showFragment() {
        // Replaces whatever is in fragment_container with a new SettingsFragment.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, SettingsFragment())
            .commit()
    }
}
