/*
 * Shows the advanced alert settings as a two-page ViewPager, switched by two tab buttons. A tab
 * click scrolls the pager and saves the page index through viewModel.visitedPage(). On each
 * resume, once the layout has been posted, the saved index is read once and the pager jumps to it
 * without animation. The same resume step also sets up the banner ad and the dialog-event stream.
 * A page-change listener keeps the current page's tab button disabled and the other one enabled.
 * Both Rx subscriptions are tied to the lifecycle through AutoDispose.
 */
package com.cyvodex.waterdrinking.ui.components.advancedalertsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.ActivityAdvancedSettingsBinding
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenter as AdBannerController
import com.cyvodex.ad.AdvancedSettingsPagerAdapter
import com.cyvodex.ad.AdvancedSettingsViewModel
import com.cyvodex.ad.BadgeEarnedDialogObserver
import com.cyvodex.ad.BaseActivity
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.ChallengesPassedDialogObserver
import io.reactivex.schedulers.Schedulers
import com.cyvodex.ad.CustomSoundsDialog
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import com.cyvodex.waterdrinking.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class AdvancedSettingsActivity : Hilt_AdvancedSettingsActivity<AdvancedSettingsViewModel>() {

    /**
     * Created lazily through viewModels(), so the same instance survives configuration changes.
     */
    override val viewModel: AdvancedSettingsViewModel by viewModels()

    lateinit var binding : ActivityAdvancedSettingsBinding
    private var adBannerController: AdBannerController? = null

    @Inject
    lateinit var challengesPassedDialogObserver: ChallengesPassedDialogObserver

    @Inject
    lateinit var badgeEarnedDialogObserver: BadgeEarnedDialogObserver

    @Inject
    lateinit var advancedSettingsPagerAdapter: AdvancedSettingsPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdvancedSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The tab buttons' enabled state is changed only by the page-change listener, so it
        // follows the pager once a page change is dispatched.
        setupButtonClickListeners()
        setupPageChangeListener()
        setupPagerAdapter()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.a, menu)
        val menuItem = menu.getItem(0)
        val font = ResourcesCompat.getFont(this, R.font.a)
        // Locale.US keeps the uppercasing independent of the device locale, so a lowercase i
        // always becomes a plain I.
        val spannableString = SpannableString(menuItem.title.toString().uppercase(Locale.US))
        // StyleSpan takes the typeface's style flags (bold, italic), not the font itself. When the
        // font cannot be loaded, the title is uppercased with no span.
        font?.style?.let {
            spannableString.setSpan(
                StyleSpan(it),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        menuItem.title = spannableString

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The R.id.E2 item stops the view model and deletes all notifications, and it consumes the
        // event. Every other item falls through to the default handling, which includes the
        // home/up arrow.
        return if (item.itemId == R.id.E2) {
            viewModel.onStop()
            viewModel.deleteAllNotifications()
            true
        }
        else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // post defers the setup until the view hierarchy has been attached and laid out.
        binding.secondTabButton.post {
            setupAfterLayout()
        }
    }

    override fun onStart() {
        super.onStart()
        overridePendingTransition(R.anim.f, R.anim.j)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupAfterLayout() {
        setupBannerAd()
        observeDialogEvents()
        observeSelectedPage()
    }

    private fun observeSelectedPage() {
        // firstElement takes only the stored value, so later saves from tab clicks do not scroll
        // the pager again.
        viewModel.visitedPage().observe().firstElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {
                scrollToPage(it)
            }
    }

    private fun onFirstTabClick(view: View) {
        selectFirstPage()
        // The index is persisted so the next resume reopens this page.
        viewModel.visitedPage().save(0)
    }

    private fun onSecondTabClick(view: View) {
        selectSecondPage()
        viewModel.visitedPage().save(1)
    }

    private fun scrollToPage(integer: Int) {
        // Restoring jumps without animation, while tab clicks in selectFirstPage and
        // selectSecondPage animate.
        binding.viewPager.setCurrentItem(integer, false)
    }

    private fun observeDialogEvents() {
        // Subscribed in onResume, the AutoDispose scope() ends at onPause. Re-subscribing on each
        // resume therefore does not stack, and dialogs are committed only while the activity is
        // resumed.
        viewModel.observeUpdates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { showDialogFragment(it) }
    }

    /**
     * Each emitted update adds a fresh CustomSoundsDialog with no tag, whatever the payload is.
     */
    private fun showDialogFragment(data: Any?) {
        val dialog = CustomSoundsDialog.create()

        supportFragmentManager.beginTransaction().apply {
            add(dialog, null)
            commit()
        }
    }

    companion object {
        /**
         * These are the pager positions of the two settings pages and must match the adapter's
         * page order.
         */
        private const val FIRST_PAGE_INDEX = 0
        private const val SECOND_PAGE_INDEX = 1

        fun start(context: Context) {
            context.startActivity(Intent(context, AdvancedSettingsActivity::class.java))
        }
    }

    private fun updateButtonsForFirstPage() {
        binding.firstTabButton.isEnabled = false
        binding.secondTabButton.isEnabled = true
    }

    private fun updateButtonsForSecondPage() {
        binding.firstTabButton.isEnabled = true
        binding.secondTabButton.isEnabled = false
    }

    private fun setupPageChangeListener() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) { }

            override fun onPageSelected(position: Int) {
                // Positions other than 0 and 1 leave the buttons unchanged.
                when (position) {
                    FIRST_PAGE_INDEX -> updateButtonsForFirstPage()
                    SECOND_PAGE_INDEX -> updateButtonsForSecondPage()
                }
            }

            override fun onPageScrollStateChanged(state: Int) { }
        })
    }

    private fun setupBannerAd() {
        // setupAfterLayout runs on every resume, so this guard creates the ad controller only once
        // per activity instance.
        if (adBannerController == null) {
            adBannerController = AdBannerController(
                "reminders", binding.advanceSettingsBannerAdContainer, this,
                    viewModel.getAdsParameters())
        }
    }

    private fun setupButtonClickListeners() {
        binding.firstTabButton.setOnClickListener { onFirstTabClick(it) }
        binding.secondTabButton.setOnClickListener { onSecondTabClick(it) }
    }

    private fun setupPagerAdapter() {
        binding.viewPager.adapter = advancedSettingsPagerAdapter
    }

    private fun selectFirstPage() {
        binding.viewPager.setCurrentItem(FIRST_PAGE_INDEX, true)
    }

    private fun selectSecondPage() {
        binding.viewPager.setCurrentItem(SECOND_PAGE_INDEX, true)
    }
}
