/*
 * Tests the home screen for a user whose onboarding is done. One test taps a cup and waits until
 * both the database and the indicator reflect the new drink. The other test clicks each drawer
 * entry and checks which activity it starts.
 */
package com.cyvodex.waterdrinking

import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.premium.ui.PremiumActivity
import com.cyvodex.waterdrinking.ui.components.advancedalertsettings.AdvancedSettingsActivity
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationActivity
import com.cyvodex.waterdrinking.ui.components.helpustranslate.HelpUsTranslateActivity
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.cyvodex.waterdrinking.ui.components.settings.SettingsActivity
import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity
import com.cyvodex.waterdrinking.ui.components.userprofile.UserProfileActivity
import com.cyvodex.waterdrinking.ui.components.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app: WaterApplication = ApplicationProvider.getApplicationContext()


    @Test
    fun tappingACupAddsItsAmountToTodaysTotal() {
        // Marks onboarding as done so that HomeActivity opens as it does for a returning user.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING", false).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val strip = home.findViewById<RecyclerView>(R.id.drinks_list)
        val amount = { home.octopusIndicatorFragment.binding?.amountText?.text?.toString().orEmpty() }
        // Waits until the strip holds more than one cup and the one at position 1 is laid out, so
        // it can be clicked.
        Screens.await("the seeded cups in the strip") { (strip.adapter?.itemCount ?: 0) > 1 && strip.findViewHolderForAdapterPosition(1) != null }
        Screens.await("today's amount") { amount().isNotEmpty() }
        // The row count is read off the main thread and kept as the baseline for the new drink.
        val before = Screens.offMain { app.waterDatabase.drinkHistoryDao().getAll() }.size
        val amountBefore = amount()

        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // Exactly one new row is expected after a single tap.
        Screens.await("the drink's row") { Screens.offMain { app.waterDatabase.drinkHistoryDao().getAll() }.size == before + 1 }
        Screens.await("the indicator to count the drink") { amount() != amountBefore }
        // Only the letters are compared, so the amount may change but its unit text must not.
        assertEquals(amountBefore.filter { it.isLetter() }, amount().filter { it.isLetter() })
    }

    @Test
    fun eachDrawerEntryStartsItsScreen() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING", false).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // mapOf keeps insertion order, so the entries are clicked in the listed order. All three
        // link entries open WebViewActivity.
        val screens = mapOf(
            R.id.alarms_item to AdvancedSettingsActivity::class.java,
            R.id.statistics_item to StatisticsActivity::class.java,
            R.id.profile_item to UserProfileActivity::class.java,
            R.id.settings_item to SettingsActivity::class.java,
            R.id.challenges_item to GamificationActivity::class.java,
            R.id.premium_item to PremiumActivity::class.java,
            R.id.translate_item to HelpUsTranslateActivity::class.java,
            R.id.first_link_item to WebViewActivity::class.java,
            R.id.second_link_item to WebViewActivity::class.java,
            R.id.fourth_link_item to WebViewActivity::class.java
        )
        for ((item, screen) in screens) {
            home.findViewById<View>(item).performClick()
            // nextStartedActivity removes the intent it returns, so each check only sees the
            // activity started by its own click.
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }
}
