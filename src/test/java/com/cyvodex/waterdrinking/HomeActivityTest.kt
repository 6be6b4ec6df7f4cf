package com.cyvodex.waterdrinking

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app: WaterApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun tappingACupAddsItsAmountToTodaysTotal() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING", false).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val strip = home.findViewById<RecyclerView>(R.id.drinks_list)
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && (strip.adapter?.itemCount ?: 0) < 2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        println("DBG count=" + strip.adapter?.itemCount + " children=" + strip.childCount + " h=" + strip.height + " vis=" + strip.isShown)
        val before = Screens.offMain { app.waterDatabase.drinkHistoryDao().getAll() }.size
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(Screens.offMain { app.waterDatabase.drinkHistoryDao().getAll() }.size == before + 1)
    }
}
