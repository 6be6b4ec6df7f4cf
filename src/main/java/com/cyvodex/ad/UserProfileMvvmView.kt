/*
 * Builds the user profile screen from its layout binding and connects its widgets in both
 * directions. The screen pushes stored values in through the setters, and the widget listeners
 * report only values that differ from what was last shown. The setters for gender, lifestyle and
 * the two switches first record the value in a shown* field and then change the widget, so the
 * widget callback that follows finds an equal value and stays silent. Gender and switch changes go
 * straight to the listener, while lifestyle picks are emitted on a subject that the listener
 * receives once, during construction. The Hilt module builds this view for an activity that is
 * also its listener.
 */
package com.cyvodex.ad

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cyvodex.domain.utils.enums.Adjustment
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.databinding.LayoutUserProfileBinding
import com.cyvodex.waterdrinking.ui.components.settings.SettingsActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.math.roundToInt

/**
 * The user profile screen's view, as UserProfileActivity drives it.
 */
interface UserProfileMvvmView {
    fun getBinding(): LayoutUserProfileBinding
    fun setGenderOptions(options: List<String>)
    fun setSelectedGender(gender: String)
    fun setGenderSpecificOptionsVisible(visible: Boolean)
    fun setWeight(weight: Float, unit: String)
    fun setVolume(volume: Float, unit: String)
    fun setDailyTarget(target: Double, unit: String)
    fun setLifestyleType(lifestyleType: LifestyleType)
    fun setStatus(status: Boolean)
    fun setAdditionalStatus(status: Boolean)
    fun setUnitSystem(unitSystem: UnitSystem)
    fun setLargePresetVolume(volume: Float, unit: String)
    fun setSmallPresetVolume(volume: Float, unit: String)
    fun showSettings()
    fun showHelp()
    fun showDataSaved()
    fun resetProfile()

    /** What the view reports back to its screen. */
    interface Listener {
        fun onAdditionalStatusChanged(status: Boolean)
        fun onSettingsClicked()
        fun onHelpClicked()
        fun onDataSaved()
        fun onResetClicked()
        fun onStatusChanged(status: Boolean)
        fun onGenderSelected(gender: String)
        // Called once, while the view is being built, with the stream of lifestyle choices the
        // user makes; the Listener has no other method that carries them.
        fun observeAdjustments(observeButtonWithSelectedItem: Observable<Adjustment>)
    }
}

/**
 * The profile's rows: gender, weight, the custom value, the daily target, lifestyle, pregnant and
 * breastfeeding (shown only for the genders that have them) and the two presets.
 * Values set from the screen are not reported back; only the user's own changes are. The weight
 * row opens the weight dialog, the custom value the "other" dialog; both save through their view models.
 */
class UserProfileMvvmViewImpl(
    private val activity: AppCompatActivity,
    private val listener: UserProfileMvvmView.Listener
) : UserProfileMvvmView {

    /**
     * Inflated once at construction from the activity's inflater; every widget and listener below
     * belongs to this one instance.
     */
    private val binding = LayoutUserProfileBinding.inflate(activity.layoutInflater)
    /**
     * Carries the user's lifestyle picks. A PublishSubject drops items sent before anyone
     * subscribes, and the listener is handed it in init, before any widget can fire.
     */
    private val adjustments = PublishSubject.create<Adjustment>()
    /**
     * Kept in the same order as the spinner's adapter, so onItemSelected can map a position back
     * to its label; it is empty until setGenderOptions runs.
     */
    private var genderOptions: List<String> = emptyList()
    /**
     * Null until the screen first sets a gender, so a selection callback that comes before that is
     * not reported as a user choice.
     */
    private var shownGender: String? = null
    private var shownStatus: Boolean? = null
    private var shownAdditionalStatus: Boolean? = null
    private var shownLifestyle: LifestyleType? = null
    private var unitSystem: UnitSystem? = null

    init {
        binding.genderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reported only once a gender has been set from the screen and the picked one
                // differs from it. For example, with Female shown, the echo of setSelectedGender
                // or picking Female again is ignored.
                val gender = genderOptions[position]
                if (shownGender != null && gender != shownGender) {
                    shownGender = gender
                    listener.onGenderSelected(gender)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.pregnantSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != shownStatus) {
                shownStatus = isChecked
                listener.onStatusChanged(isChecked)
            }
        }
        binding.breastfeedingSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != shownAdditionalStatus) {
                shownAdditionalStatus = isChecked
                listener.onAdditionalStatusChanged(isChecked)
            }
        }
        binding.lifestyleGroup.setOnCheckedChangeListener { group, checkedId ->
            val lifestyle = group.findViewById<RadioButton>(checkedId)?.tag?.let { LifestyleType.valueOf(it as String) }
            if (lifestyle != null && lifestyle != shownLifestyle) {
                shownLifestyle = lifestyle
                adjustments.onNext(lifestyle)
            }
        }
        binding.weightRow.setOnClickListener {
            SetWeightDialogFragment.newInstance().show(activity.supportFragmentManager, SetWeightDialogModule.DIALOG_TAG)
        }
        binding.volumeValue.setOnClickListener {
            SetOtherDialogFragment.newInstance(true).show(activity.supportFragmentManager, "SET_VALUE_OTHER_DIALOG")
        }
        // Hands the listener a read-only view of the subject, so it can subscribe but cannot emit.
        listener.observeAdjustments(adjustments.hide())
    }

    override fun getBinding(): LayoutUserProfileBinding = binding

    override fun setGenderOptions(options: List<String>) {
        genderOptions = options
        binding.genderSpinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, options)
    }

    override fun setSelectedGender(gender: String) {
        shownGender = gender
        // shownGender is set before the spinner moves, so the callback this causes is treated as
        // an echo. A gender that is not among the options gives indexOf -1, which is coerced to 0,
        // the first option.
        binding.genderSpinner.setSelection(genderOptions.indexOf(gender).coerceAtLeast(0), false)
    }

    override fun setGenderSpecificOptionsVisible(visible: Boolean) {
        binding.genderSpecificOptions.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setWeight(weight: Float, unit: String) {
        // Rounds to the nearest whole number; for example, 72.5 with kg shows "73 kg".
        binding.weightValue.text = "${weight.roundToInt()} $unit"
    }

    override fun setVolume(volume: Float, unit: String) {
        binding.volumeValue.text = "${volume.roundToInt()} $unit"
    }

    override fun setDailyTarget(target: Double, unit: String) {
        // Uses the same rounding for the Double target: 2499.6 with ML shows "2500 ML".
        binding.dailyTargetValue.text = "${target.roundToInt()} $unit"
    }

    override fun setLifestyleType(lifestyleType: LifestyleType) {
        shownLifestyle = lifestyleType
        // Finds the button whose tag is the enum name. Checking it fires the group listener, which
        // sees shownLifestyle already equal and emits nothing.
        binding.lifestyleGroup.findViewWithTag<RadioButton>(lifestyleType.name)?.isChecked = true
    }

    override fun setStatus(status: Boolean) {
        shownStatus = status
        binding.pregnantSwitch.isChecked = status
    }

    override fun setAdditionalStatus(status: Boolean) {
        shownAdditionalStatus = status
        binding.breastfeedingSwitch.isChecked = status
    }

    override fun setUnitSystem(unitSystem: UnitSystem) {
        this.unitSystem = unitSystem
    }

    override fun setLargePresetVolume(volume: Float, unit: String) {
        binding.largePresetValue.text = "${volume.roundToInt()} $unit"
    }

    override fun setSmallPresetVolume(volume: Float, unit: String) {
        binding.smallPresetValue.text = "${volume.roundToInt()} $unit"
    }

    override fun showSettings() = SettingsActivity.start(activity)

    override fun showHelp() = Unit

    override fun showDataSaved() = Toast.makeText(activity, R.string.profile_saved, Toast.LENGTH_SHORT).show()

    /**
     * Recreating the activity rebuilds the screen, which discards this view together with its
     * shown* state.
     */
    override fun resetProfile() = activity.recreate()
}

/**
 * Gives UserProfileActivity its view; the activity is the view's listener.
 */
@Module
@InstallIn(ActivityComponent::class)
class UserProfileViewModule {

    @Provides
    fun provideUserProfileView(activity: Activity): UserProfileMvvmView =
        UserProfileMvvmViewImpl(activity as AppCompatActivity, activity as UserProfileMvvmView.Listener)
}
