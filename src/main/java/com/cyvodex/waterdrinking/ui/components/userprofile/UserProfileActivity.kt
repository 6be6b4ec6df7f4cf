/*
 * Hosts the user-profile screen. An injected UserProfileMvvmView owns the layout and reports user
 * input through the Listener callbacks, and the activity forwards that input as setters on
 * UserProfileViewModel. In the other direction, onCreate subscribes to the view model's Rx flows
 * and pushes each emitted value back into the view, with AutoDispose tying every subscription to
 * the activity lifecycle. Gender is an index of 0, 1 or 2 in the view model but an uppercased
 * label in the view, so both directions of that mapping must agree. measurementSystemFlow decides
 * the unit labels and the preset amounts that are shown.
 */
package com.cyvodex.waterdrinking.ui.components.userprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.BadgeEarnedDialogObserver
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.ChallengesPassedDialogObserver
import com.cyvodex.ad.UnitLabels
import com.cyvodex.ad.UnitMapper
import com.cyvodex.ad.UnitSystem
import com.cyvodex.ad.UnitConverter
import com.cyvodex.ad.UserProfileMvvmView
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import com.cyvodex.domain.utils.enums.Adjustment
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.databinding.LayoutUserProfileBinding
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class UserProfileActivity : Hilt_UserProfileActivity<UserProfileViewModel>(), UserProfileMvvmView.Listener {
    companion object {
        /**
         * The intent carries no extras, so the screen's data comes only from the view model's
         * flows.
         */
        fun start(context: Context) {
            val intent = Intent(context, UserProfileActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var mvvmView: UserProfileMvvmView

    @Inject
    lateinit var challengesPassedDialogObserver: ChallengesPassedDialogObserver

    @Inject
    lateinit var badgeEarnedDialogObserver: BadgeEarnedDialogObserver

    /**
     * viewModels() creates the view model lazily on first access and keeps it across configuration
     * changes, and the viewModel override hands that same instance to the base class.
     */
    private val profileViewModel: UserProfileViewModel by viewModels()

    override val viewModel: UserProfileViewModel
        get() = profileViewModel

    /**
     * The toggle is written straight to the view model; the view is updated from breastfeedingFlow
     * in setupObservers, not here.
     */
    override fun onAdditionalStatusChanged(status: Boolean) {
        viewModel.setBreastfeeding(status)
    }
    override fun onSettingsClicked() {
        mvvmView.showSettings()
    }

    override fun onHelpClicked() {
        mvvmView.showHelp()
    }

    override fun onDataSaved() {
        mvvmView.showDataSaved()
    }

    override fun onResetClicked() {
        mvvmView.resetProfile()
    }

    override fun onStatusChanged(status: Boolean){
        viewModel.setPregnant(status)
    }


    /**
     * Labels are compared in the same Locale.US uppercase form that setGenderOptions receives. The
     * I3 label and any string that matches nothing both fall to index 2, and picking the
     * uppercased K3 label stores 1.
     */
    override fun onGenderSelected(gender: String)
    {
        // Gender indices follow the order of the options passed to setGenderOptions
        when(gender){
            getString(R.string.L3).uppercase(Locale.US) -> viewModel.setGender(0)
            getString(R.string.K3).uppercase(Locale.US) -> viewModel.setGender(1)
            else -> viewModel.setGender(2)
        }

    }
    /**
     * Only LifestyleType items pass the filter and the cast, so other Adjustment types are
     * dropped. AutoDispose ends the subscription at the matching lifecycle end event.
     */
    override fun observeAdjustments(observeButtonWithSelectedItem: Observable<Adjustment>) {
        val lifestyleTypes = observeButtonWithSelectedItem
            .filter { it is LifestyleType }
            .map { it as LifestyleType }
            .autoDispose(scope())
        lifestyleTypes
            .subscribe { viewModel.setLifestyleType(it) }
    }

    /**
     * This runs once from onCreate, so the AutoDispose scope ends these subscriptions in
     * onDestroy.
     */
    fun setupObservers() {
        mvvmView.setGenderOptions(
            listOf(
                getString(R.string.L3).uppercase(Locale.US),
                getString(R.string.K3).uppercase(Locale.US),
                getString(R.string.I3).uppercase(Locale.US)
            )
        )
        // Indices 0 and 2 show the gender-specific options and 1 hides them. Any other value
        // leaves the view unchanged.
        viewModel.genderFlow.autoDispose(scope())
            .subscribe { item ->
                when (item) {
                    0 ->  {
                        mvvmView.setSelectedGender(getString(R.string.L3).uppercase(Locale.US))
                        mvvmView.setGenderSpecificOptionsVisible(true)
                    }
                    1 -> {
                        mvvmView.setSelectedGender(getString(R.string.K3).uppercase(Locale.US))
                        mvvmView.setGenderSpecificOptionsVisible(false)
                    }
                    2 -> {
                        mvvmView.setSelectedGender(getString(R.string.I3).uppercase(Locale.US))
                        mvvmView.setGenderSpecificOptionsVisible(true)
                    }
                }
            }

        // The pair holds a number and its unit: the number is narrowed to Float and the unit is
        // mapped by UnitMapper.weightUnit.
        viewModel.weightFlow.autoDispose(scope())
            .subscribe { pair ->
                mvvmView.setWeight(
                    pair.first.toFloat(),
                    UnitMapper.weightUnit(pair.second)
                )
            }


        // Each emission is logged through the view model before it reaches the view, and the value
        // passes through Double, then Float, for setVolume.
        viewModel.customValueFlow.autoDispose(scope())
            .subscribe { pair ->
                viewModel.logCustomValue(pair.first.toDouble())
                mvvmView.setVolume(
                    pair.first.toDouble().toFloat(),
                    UnitLabels.forSystem(pair.second)
                )
            }

        // Only the target's displayValue is shown, next to the label of the paired unit system.
        viewModel.dailyTargetFlow.autoDispose(scope())
            .subscribe { pair ->
                mvvmView.setDailyTarget(
                    pair.first.displayValue,
                    UnitLabels.forSystem(pair.second)
                )
            }

        viewModel.lifestyleTypeFlow.autoDispose(scope())
            .subscribe { item -> mvvmView.setLifestyleType(item) }


        viewModel.pregnantFlow.autoDispose(scope())
            .subscribe { item -> mvvmView.setStatus(item) }

        viewModel.breastfeedingFlow.autoDispose(scope())
            .subscribe { item -> mvvmView.setAdditionalStatus(item) }
    }

    /**
     * Each new measurement system updates the unit system and both preset volumes together, so
     * their labels stay in step. Under METRIC, the large preset shows 750 and the small one shows
     * 700, both with the METRIC label.
     */
    fun observeUnits(){
        mvvmView.let {
            viewModel.measurementSystemFlow
                .autoDispose(scope())
                .subscribe {
                    mvvmView.setUnitSystem(it)
                    // The preset amounts stay fixed at 750 and 700. Metric uses them as they are,
                    // and any other system converts them with UnitConverter.mlToFlOz, so the
                    // number and the unit label come from the same system.
                    mvvmView.setLargePresetVolume(
                        (if(it == UnitSystem.METRIC)(750).toFloat() else UnitConverter.mlToFlOz(750f)),
                        UnitLabels.forSystem(it)
                    )
                    mvvmView.setSmallPresetVolume(
                        (if(it == UnitSystem.METRIC)(700).toFloat() else UnitConverter.mlToFlOz(700f)),
                        UnitLabels.forSystem(it)
                    )
                }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hilt injects mvvmView during super.onCreate, so the binding can be read only after that
        // call.
        setContentView(mvvmView.getBinding().root)
        // The cast requires getBinding to return a LayoutUserProfileBinding; any other binding
        // type throws ClassCastException here.
        setSupportActionBar((mvvmView.getBinding() as LayoutUserProfileBinding).toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Both observer groups are subscribed once, here. Calling either one again would add
        // duplicate subscriptions that update the view twice.
        observeUnits()
        setupObservers()
    }

    override fun onStart() {
        super.onStart()
        // The transition pair is applied on every onStart, including returns from other screens,
        // not only on first launch.
        overridePendingTransition(
            R.anim.f,
            R.anim.j
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up on the toolbar is handled as a back press, and returning true marks the navigation as
        // handled.
        onBackPressed()
        return true
    }


}
