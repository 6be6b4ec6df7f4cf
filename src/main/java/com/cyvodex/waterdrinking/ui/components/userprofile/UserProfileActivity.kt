package com.cyvodex.waterdrinking.ui.components.userprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.BadgeEarnedDialogObserver
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.ChallengesPassedDialogObserver
import com.cyvodex.ad.Pd
import com.cyvodex.ad.UnitMapper
import com.cyvodex.ad.UnitSystem
import com.cyvodex.ad.Units
import com.cyvodex.ad.UserProfileMvvmView
import com.cyvodex.ad.UserProfileViewModel
import com.cyvodex.ad.rv2
import com.cyvodex.ad.toLifecycle
import com.cyvodex.domain.utils.enums.Adjustment
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.databinding.LayoutUserProfileBinding
import java.util.Locale
import javax.inject.Inject

@Pd
class UserProfileActivity : BaseActivity<UserProfileViewModel>(), UserProfileMvvmView.Listener {
    companion object {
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

    private val profileViewModel: UserProfileViewModel by viewModels()

    override fun getViewModel(): UserProfileViewModel {
        return profileViewModel
    }

    override fun onAdditionalStatusChanged(status: Boolean) {
        getViewModel().updateAdditionalStatus(status)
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
        getViewModel().updateStatus(status)
    }


    override fun onGenderSelected(gender: String)
    {
        // Gender indices follow the order of the options passed to setGenderOptions
        when(gender){
            // Both sides are uppercased with Locale.US, as in setGenderOptions, so matching does
            // not depend on the device locale's case rules. Any text that matches neither of the
            // first two labels, including the third option, maps to 2.
            getString(R.string.L3).uppercase(Locale.US) -> getViewModel().setGender(0)
            getString(R.string.K3).uppercase(Locale.US) -> getViewModel().setGender(1)
            else -> getViewModel().setGender(2)
        }

    }
    override fun observeAdjustments(observeButtonWithSelectedItem: rv2<Adjustment>) {
        val lifestyleTypes = observeButtonWithSelectedItem
            .n2 { it is LifestyleType }
            .G3 { it as LifestyleType }
            .p(this.toLifecycle())
        lifestyleTypes
            .e { getViewModel().setLifestyleType(it) }
    }

    fun setupObservers() {
        mvvmView.setGenderOptions(
            listOf(
                getString(R.string.L3).uppercase(Locale.US),
                getString(R.string.K3).uppercase(Locale.US),
                getString(R.string.I3).uppercase(Locale.US)
            )
        )
        getViewModel().observeGender().r(this.toLifecycle())
            .e { item ->
                when (item) {
                    // Only 1 hides the gender-specific options; 0 and 2 show them. Values outside
                    // 0..2 leave the view unchanged.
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

        getViewModel().observeWeight().r(this.toLifecycle())
            .e { pair ->
                mvvmView.setWeight(
                    pair.first.toFloat(),
                    UnitMapper.weightUnit(pair.second)
                )
            }


        getViewModel().observeVolume().r(this.toLifecycle())
            .e { pair ->
                getViewModel().setVolume(pair.first.toDouble())
                mvvmView.setVolume(
                    pair.first.toDouble().toFloat(),
                    UnitMapper.volumeUnit(pair.second)
                )
            }

        getViewModel().observeDailyTarget().r(this.toLifecycle())
            .e { pair ->
                mvvmView.setDailyTarget(
                    pair.first.value,
                    UnitMapper.volumeUnit(pair.second)
                )
            }

        getViewModel().observeLifestyleType().r(this.toLifecycle())
            .e { item -> mvvmView.setLifestyleType(item) }


        getViewModel().observeStatus().r(this.toLifecycle())
            .e { item -> mvvmView.setStatus(item) }

        getViewModel().observeAdditionalStatus().r(this.toLifecycle())
            .e { item -> mvvmView.setAdditionalStatus(item) }
    }

    fun observeUnits(){
        mvvmView.let {
            getViewModel().observeUnitSystem()
                .r(this.toLifecycle())
                .e {
                    mvvmView.setUnitSystem(it)
                    // The preset amounts stay fixed at 750 and 700. Metric uses them as they are,
                    // and any other system converts them with Units.toImperialVolume, so the
                    // number and the unit label come from the same system.
                    mvvmView.setLargePresetVolume(
                        (if(it == UnitSystem.METRIC)(750).toFloat() else Units.toImperialVolume(750).toFloat()),
                        UnitMapper.volumeUnit(it)
                    )
                    mvvmView.setSmallPresetVolume(
                        (if(it == UnitSystem.METRIC)(700).toFloat() else Units.toImperialVolume(700).toFloat()),
                        UnitMapper.volumeUnit(it)
                    )
                }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set from the binding before its toolbar becomes the support
        // action bar.
        setContentView(mvvmView.getBinding().root)
        // This cast assumes the injected view's binding is a LayoutUserProfileBinding. Any other
        // binding throws ClassCastException here.
        setSupportActionBar((mvvmView.getBinding() as LayoutUserProfileBinding).toolbar)
        supportActionBar?.X(true)
        supportActionBar?.c0(false)
        // Units are observed before the other observers are set up, so the unit system and presets
        // are subscribed first.
        observeUnits()
        setupObservers()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, not only on first launch.
        overridePendingTransition(
            R.anim.f,
            R.anim.j
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning true marks the up press as handled after it is routed to back navigation.
        onBackPressed()
        return true
    }


}
