package com.cyvodex.ad

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.domain.model.DrinkWithType
import com.cyvodex.waterdrinking.WaterApplication
import com.cyvodex.waterdrinking.ui.components.webview.WebViewActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.roundToInt

/** The home indicator hosted in one of the app's Hilt activities, over the app's seeded database. */
@RunWith(RobolectricTestRunner::class)
class OctopusIndicatorFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<WaterApplication>()
    private val db get() = app.waterDatabase

    @Before
    fun seed() {
        app.loadDefaultCsvData()
    }

    private fun <T> onIo(read: () -> T): T = Single.fromCallable(read).subscribeOn(Schedulers.io()).blockingGet()

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    private fun showIndicator(): OctopusIndicatorFragment {
        val intent = Intent(app, WebViewActivity::class.java).putExtra("CONTENT", 4)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val fragment = OctopusIndicatorFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        await("the indicator to show the target") { fragment.binding?.dailyTargetText?.text?.isNotEmpty() == true }
        return fragment
    }

    /** "2000 ml" / "/ 2000 ml" -> 2000 */
    private fun TextView.number() = Regex("\\d+").find(text)!!.value.toInt()

    private fun TextView.isMetric() = text.endsWith("ml")

    @Test
    fun theIndicatorShowsTodaysAmountAndTarget() {
        val drinks = DrinkRepository(db.drinkDao(), DrinkMapper())
        await("the seed data") { onIo { db.drinkTypeDao().getAll().any { it.originalName == "WATER" } && drinks.getAll().isNotEmpty() } }
        val water = onIo { db.drinkTypeDao().getAll().single { it.originalName == "WATER" } }
        val glass = onIo { drinks.getAll().first { it.type == water.typeId && it.sizeML == 250 } }
        DrinkADrinkUseCase(DrinkHistoryRepository(db.drinkHistoryDao(), DrinkHistoryMapper()), drinks).execute(DrinkWithType(glass, water), "OZ")

        val binding = showIndicator().binding!!
        val expected = { if (binding.amountText.isMetric()) UnitConverter.toMetric(glass.sizeOZ).roundToInt() else glass.sizeOZ.roundToInt() }
        await("the amount of the glass drunk") { binding.amountText.text.isNotEmpty() && binding.amountText.number() == expected() }
        assertEquals(binding.amountText.isMetric(), binding.dailyTargetText.isMetric())
        assertEquals(true, binding.dailyTargetText.text.startsWith("/ ") && binding.dailyTargetText.number() > 0)
    }

    @Test
    fun hotWeatherRaisesTodaysTargetBySixteenOunces() {
        val fragment = showIndicator()
        val binding = fragment.binding!!
        val before = binding.dailyTargetText.number()

        binding.badge.performClick()
        await("the weather sheet") { fragment.childFragmentManager.findFragmentByTag("weatherBottomSheetDialog")?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("weatherBottomSheetDialog") as DialogFragment
        sheet.requireView().rows().first { it.text.startsWith("Hot") }.performClick()

        val raise = if (binding.dailyTargetText.isMetric()) UnitConverter.toMetric(16.0).roundToInt() else 16
        await("the raised target") { binding.dailyTargetText.number() == before + raise }
    }

    private fun View.rows(): List<TextView> = when (this) {
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).rows() }
        is TextView -> listOf(this)
        else -> emptyList()
    }
}
