/*
 * Hosts the bait-ads screens. It inflates the binding, wires the top bar's info and close buttons,
 * and swaps fragments into the E3 container. It also reflects view-model LiveData as the title,
 * stats, stats visibility and confetti. The view model and AdsManager are created lazily on first
 * access. Back presses go to the current fragment first. Confetti shows the view, runs a burst and
 * hides the view again from the listener's b callback.
 */
package com.cyvodex.baitadslibrary

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cyvodex.ad.AdsManager
import com.cyvodex.ad.AdsManagerInstance
import com.cyvodex.ad.BaitAdsBinding
import com.cyvodex.ad.BaitAdsViewModel
import com.cyvodex.ad.BannerSizeCalculator
import com.cyvodex.ad.ContextColors
import com.cyvodex.ad.EK2
import com.cyvodex.ad.FirstTimeFragment
import com.cyvodex.ad.IOnBackPressed
import com.cyvodex.ad.InfoFragment
import com.cyvodex.ad.ScreenTracker
import com.cyvodex.ad.ScreenType
import com.cyvodex.ad.ZC2
import com.cyvodex.ad.fJ3
import com.cyvodex.ad.vB3
import nl.dionsegijn.konfetti.KonfettiView

class BaitAdsActivity : AppCompatActivity() {
    /**
     * Built on first access through the viewModel getter, which first happens in onCreate's
     * viewModel.initialize.
     */
    private val viewModelLazy = lazy { createViewModel() }
    private val adsManagerLazy = lazy { createAdsManager() }
    /**
     * A missing extra becomes an empty string; the value is passed on to every fragment that
     * showFragment creates.
     */
    private val buttonTextLazy = lazy { intent.getStringExtra("ALTERNATIVE_BUTTON_TEXT") ?: "" }

    private lateinit var binding: BaitAdsBinding

    companion object {
        const val KEY_FIRST_TIME = "firstTime"

        /**
         * Companion property, so one value is shared by every instance of this activity.
         */
        var adsManagerInstance: AdsManagerInstance? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before setupClickListeners and updateStats, since both read it.
        binding = BaitAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupClickListeners()
        // Draws the stats once before the observers attach; this also creates the AdsManager
        // through its lazy getter.
        updateStats()

        viewModel.initialize()
        observeViewModel()

        // Only this initial call passes firstTime as true; the info button uses the default false.
        showFragment(FirstTimeFragment(), true)
        ScreenTracker.setCurrent(ScreenType.MAIN)
    }

    override fun onResume() {
        super.onResume()

        ScreenTracker.trackScreen(this, "BaitAdFragment")
    }

    override fun onStop() {
        super.onStop()

        ScreenTracker.trackScreen(this, null)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.E3)
        // The fragment in E3 must implement IOnBackPressed and returns true to consume the press;
        // otherwise the default back handling runs.
        val handled = (currentFragment as IOnBackPressed).onBackPressed()
        if (!handled) {
            super.onBackPressed()
        }
    }

    private fun createViewModel(): BaitAdsViewModel {
        // AndroidViewModelFactory uses the application, and ViewModelProvider hands back the same
        // instance across configuration changes of this activity.
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )
            .get(BaitAdsViewModel::class.java)
    }

    fun showFragment(fragment: Fragment, firstTime: Boolean = false) {
        val bundle = Bundle()
        with(bundle) {
            putBoolean(KEY_FIRST_TIME, firstTime)
            putString("ALTERNATIVE_BUTTON_TEXT", alternativeButtonText)
        }
        fragment.arguments = bundle
        // replace is committed without addToBackStack, so a back press the fragment does not
        // consume is not used to pop to the previous fragment.
        supportFragmentManager.beginTransaction().replace(R.id.E3, fragment).commit()
    }

    private fun observeViewModel() {
        with(viewModel) {
            titleLiveData().observe(this@BaitAdsActivity) {
                binding.topBar.setTitle(it)
            }
            // Only a true value starts the burst; false is ignored here.
            confettiFlagLiveData().observe(this@BaitAdsActivity) { shouldRun ->
                if (shouldRun) {
                    startConfetti()
                }
            }
            statsLiveData().observe(this@BaitAdsActivity) {
                // The emitted value is ignored; the stats are recomputed from adsManager.
                updateStats()
            }
            statsVisibilityLiveData().observe(this@BaitAdsActivity) {
                binding.topBar.setStatsContainerVisibility(it)
            }
        }
    }

    private fun updateStats() {
        // When calculate returns null, the top bar keeps its current stats.
        BannerSizeCalculator(adsManager).calculate()?.let {
            binding.topBar.updateStats(it.width, it.height)
        }
    }

    private fun setupClickListeners() {
        //Info button
        binding.topBar.binding.infoButton.setOnClickListener {
            showFragment(InfoFragment())
        }

        //Close button
        binding.topBar.binding.closeButton.setOnClickListener {
            // The close button goes through the same fragment-first back handling as the system
            // back key.
            onBackPressed()
        }
    }

    private fun startConfetti() {
        val displayMetrics = resources.displayMetrics
        // The screen width in pixels is used by the p call below.
        val width = displayMetrics.widthPixels

        // The view is hidden again in the listener's b callback, which also sets the confetti flag
        // back to false.
        binding.confetti.visibility = View.VISIBLE
        binding.confetti.setOnParticleSystemUpdateListener(object :
            ZC2 {
            override fun a(
                konfettiView: KonfettiView,
                activeSystems: EK2,
                particlesRendered: Int
            ) {
                // do nothing
            }

            override fun b(
                konfettiView: KonfettiView,
                activeSystems: EK2,
                particlesRendered: Int
            ) {
                binding.confetti.c()
                binding.confetti.visibility = View.GONE
                viewModel.setConfettiActive(false)
            }
        })

        binding.confetti.a()
            .c(
                ContextColors.getColor(applicationContext, R.color.K),
                ContextColors.getColor(applicationContext, R.color.R),
                ContextColors.getColor(applicationContext, R.color.M),
                ContextColors.getColor(applicationContext, R.color.N)
            )
            .l(0.0, 359.0)
            .w(5f, 7f)
            .m(true)
            .x(3692L)
            .d(vB3.e, vB3.a)
            .e(fJ3(12), fJ3(16, 6f))
            .p(-50f, width + 50f, -50f, -50f)
            .D(300, 500L)
        // The flag is cleared right after the burst starts, and again in the b callback when the
        // view hides.
        viewModel.setConfettiActive(false)
    }

    private val viewModel: BaitAdsViewModel
        get() = viewModelLazy.value

    val adsManager: AdsManager
        get() = adsManagerLazy.value

    protected val alternativeButtonText: String
        get() = buttonTextLazy.value

    private fun createAdsManager(): AdsManager {
        // baseContext is used here, not the application context.
        return AdsManager.create(baseContext)
    }

}
