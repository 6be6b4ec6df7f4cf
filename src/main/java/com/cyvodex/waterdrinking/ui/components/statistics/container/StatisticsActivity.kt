/*
 * Shows the statistics screen by hosting an injected pager view and a banner ad. During onCreate,
 * the pager's binding root becomes the content view and the toolbar inside that layout is wired.
 * During onResume, the banner presenter is built into the same layout. Both steps cast the pager's
 * binding to the statistics container binding, so the pager must inflate that layout.
 */
package com.cyvodex.waterdrinking.ui.components.statistics.container

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.cyvodex.ad.BadgeEarnedDialogObserver
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.ChallengesPassedDialogObserver
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenter
import com.cyvodex.ad.StatisticsPager
import com.cyvodex.ad.StatisticsViewModel
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.databinding.LayoutStatisticsContainerBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_StatisticsActivity as a subclass of BaseActivity, which performs field
 * injection.
 */
@AndroidEntryPoint(BaseActivity::class)
class StatisticsActivity : Hilt_StatisticsActivity<StatisticsViewModel>() {

    @Inject
    lateinit var statisticsContainerMvvmView: StatisticsPager

    override val viewModel: StatisticsViewModel by viewModels()

    @Inject
    lateinit var challengesPassedDialogObserver: ChallengesPassedDialogObserver

    @Inject
    lateinit var badgeEarnedDialogObserver: BadgeEarnedDialogObserver

    /**
     * This field is not injected; initDisplayAd assigns it.
     */
    lateinit var displayAdPresenter: DisplayAdPresenter

    companion object {
        fun start(source: Context) {
            source.startActivity(Intent(source, StatisticsActivity::class.java))
        }
    }

    // The banner presenter is created only once, on the first resume.
    private fun initDisplayAd() {
        // Without this check, every resume would create another presenter for the same container.
        if (!::displayAdPresenter.isInitialized) {
            displayAdPresenter = DisplayAdPresenter(
                "statistics",
                (statisticsContainerMvvmView.binding as LayoutStatisticsContainerBinding).statisticsBannerAdContainer,
                this,
                viewModel.getAdsParameters())
        }
    }

    private fun setupToolbar() {
        with(statisticsContainerMvvmView.binding as LayoutStatisticsContainerBinding) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            // trim strips any leading or trailing whitespace kept in the string resource.
            title.text = getString(R.string.statistics_header_text).trim()
            toolbar.setNavigationOnClickListener {
                // The up arrow closes this activity instead of using parent navigation.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come after super.onCreate, where Hilt injects the pager.
        setContentView(statisticsContainerMvvmView.binding.root)
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        initDisplayAd()
    }
}
