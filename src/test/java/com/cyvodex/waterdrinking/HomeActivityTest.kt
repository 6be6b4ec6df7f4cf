package com.cyvodex.waterdrinking

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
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
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING", false).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val strip = home.findViewById<RecyclerView>(R.id.drinks_list)
        val amount = { home.octopusIndicatorFragment.binding?.amountText?.text?.toString().orEmpty() }
        Screens.await("the seeded cups in the strip") { (strip.adapter?.itemCount ?: 0) > 1 && strip.findViewHolderForAdapterPosition(1) != null }
        Screens.await("today's amount") { amount().isNotEmpty() }
        val before = Screens.offMain { app.waterDatabase.drinkHistoryDao().getAll() }.size
        val amountBefore = amount()

        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        Screens.await("the drink's row") { Screens.offMain { app.waterDatabase.drinkHistoryDao().getAll() }.size == before + 1 }
        Screens.await("the indicator to count the drink") { amount() != amountBefore }
        assertEquals(amountBefore.filter { it.isLetter() }, amount().filter { it.isLetter() })
    }
}
