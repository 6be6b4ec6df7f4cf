/*
 * Hosts a tabbed pager with an injected adapter, opening on the page index passed in the launch
 * intent. Whenever a page becomes current, through a page change or on resume, openTab logs a
 * screen view for that page's fragment. Page changes also log a tab selection. openTab handles
 * positions 0 and 1 and throws for any other.
 */
package com.cyvodex.waterdrinking.ui.components.gamification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.ActivityGamificationBinding
import com.cyvodex.ad.BadgesFragment
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.ChallengesFragment
import com.cyvodex.ad.GamificationPagerAdapter
import com.cyvodex.ad.GamificationTabs
import com.cyvodex.waterdrinking.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class GamificationActivity : Hilt_GamificationActivity<GamificationViewModel>(), GamificationTabs {

    companion object {
        const val TAB_TO_OPEN_EXTRA = "GAMIFICATION_TAB_TO_OPEN"

        /**
         * tabToOpen becomes the pager's initial page index.
         */
        fun start(context: Context, tabToOpen: Int) {
            val intent = Intent(context, GamificationActivity::class.java)
            intent.putExtra(TAB_TO_OPEN_EXTRA, tabToOpen)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var gamificationPagerAdapter: GamificationPagerAdapter
    lateinit var binding: ActivityGamificationBinding
    override val viewModel: GamificationViewModel by viewModels()

    /**
     * Lazy, so the intent is read on first use in setupViewPager; with no extra it opens page 0.
     */
    val tabToOpen: Int by lazy { intent.getIntExtra(TAB_TO_OPEN_EXTRA, 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set here, because setupViewPager and onResume both read
        // binding.viewPager.
        binding = ActivityGamificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setupViewPager()
    }

    override fun onResume() {
        super.onResume()
        // onPageSelected does not fire when the activity returns, so the showing page is logged
        // here.
        reselectCurrentTab()
    }

    override fun onStart() {
        super.onStart()
        overridePendingTransition(R.anim.f, R.anim.j)
    }

    override fun reselectCurrentTab() {
        openTab(binding.viewPager.currentItem)
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = gamificationPagerAdapter
        // Tabs are built from the adapter, so the adapter is attached first.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // This is set before the listener is added, so the initial page does not fire
        // onPageSelected; onResume logs it instead.
        binding.viewPager.setCurrentItem(tabToOpen)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                openTab(position)
                viewModel.logTabSelected()
            }
        })
    }

    /**
     * Position 0 logs the challenges screen and 1 the badges screen.
     */
    fun openTab(position: Int) {
        when (position) {
            0 -> {
                viewModel.logScreenView(this, "ChallengesFragment", ChallengesFragment::class.java.simpleName)
            }
            1 -> {
                viewModel.logScreenView(this, "BadgesFragment", BadgesFragment::class.java.simpleName)
            }
            else -> throw IndexOutOfBoundsException()
        }
    }

}
