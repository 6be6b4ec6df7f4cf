/*
 * Tests the statistics day view: listing, totals, editing and deleting drinks, switching days, and
 * a metric goal. dayWithDrinks stores a target and drinks through onIo before the fragment is
 * added to a live StatisticsActivity. The rows and the day strip are measured and laid out by hand
 * so the RecyclerViews create their child views. Every check polls with awaitShown, because the
 * screen loads its data asynchronously.
 */
package com.cyvodex.waterdrinking

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cyvodex.ad.DailyTargetHistory
import com.cyvodex.ad.DrinkEntry
import com.cyvodex.ad.EditDrinkBottomSheetDialog
import com.cyvodex.ad.HistoryOfTheDayFragment
import com.cyvodex.ad.UnitConverter
import com.cyvodex.ad.UnitSystem
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.util.Calendar
import java.util.GregorianCalendar

/** The day's history: its drinks, editing and deleting one, and another day's drinks. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HistoryOfTheDayTest : StatisticsFixture() {
    /**
     * Example: at(1, 9) is yesterday at 09:00. Seconds and milliseconds keep their current values.
     */
    private fun at(daysAgo: Int, hour: Int) = GregorianCalendar().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
    }

    /** A target of 64 fl oz on the day and a water of each given size (fl oz); returns their ids. */
    private fun dayWithDrinks(daysAgo: Int, vararg sizes: Double): List<Long> {
        // Filled inside onIo, which blocks until the writes are done, so the list is complete when
        // it is returned.
        val ids = mutableListOf<Long>()
        onIo {
            targets.insert(DailyTargetHistory(0, 64.0, UnitSystem.IMPERIAL, at(daysAgo, 8), WeatherType.NORMAL, LifestyleType.NORMAL))
            // Drink i is stored at hour 9 + i. For sizes 8.0 and 10.0, the 10.0 drink is the later
            // one and so is listed first.
            sizes.forEachIndexed { i, size -> ids += history.insert(DrinkEntry(0, size, 1.0, 1, "#2196F3", at(daysAgo, 9 + i), "WATER", 1)) }
        }
        return ids
    }

    private fun startHistory(): HistoryOfTheDayFragment {
        val activity = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get()
        val fragment = HistoryOfTheDayFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** The amounts the day's table shows, top to bottom. */
    private fun rows(fragment: HistoryOfTheDayFragment): List<String> {
        val list = fragment.requireBinding.historyList
        // Without a measure and layout pass the list has no children. Only rows that fit within
        // 4000 px are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.historyRowAmount).text.toString() }
    }

    private fun total(fragment: HistoryOfTheDayFragment) = fragment.requireBinding.drunkAmountText.text.toString()

    private fun openDrink(fragment: HistoryOfTheDayFragment, row: Int): EditDrinkBottomSheetDialog {
        // Idling shows the edit dialog, which is then found by its tag; the wait ensures the
        // capacity field has loaded.
        fragment.requireBinding.historyList.getChildAt(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.requireActivity().supportFragmentManager.findFragmentByTag("EditDrinkBottomSheetDialog") as EditDrinkBottomSheetDialog
        val capacity = dialog.requireView().findViewById<TextView>(R.id.editDrinkCapacity)
        awaitShown({ capacity.text.isNotEmpty() }, true)
        return dialog
    }

    @Test
    fun todaysDrinksAreListedNewestFirstWithTheirTotal() {
        dayWithDrinks(1, 20.0)
        dayWithDrinks(0, 8.0, 10.0)
        val fragment = startHistory()

        // A new user measures in fl oz. Yesterday's drink is not listed.
        awaitShown({ rows(fragment) }, listOf("10.0 oz", "8.0 oz"))
        awaitShown({ total(fragment) }, "18.0 oz")
    }

    @Test
    fun editingADrinksAmountChangesTheDaysTotal() {
        dayWithDrinks(0, 8.0, 10.0)
        val fragment = startHistory()
        awaitShown({ rows(fragment).size }, 2)

        // Row 1 is the older 8.0 drink. Setting it to 12 keeps its place, so the rows read 10 then
        // 12 and the total becomes 22.
        val dialog = openDrink(fragment, 1)
        dialog.requireView().findViewById<TextView>(R.id.editDrinkCapacity).text = "12"
        dialog.requireView().findViewById<View>(R.id.editDrinkConfirm).performClick()

        awaitShown({ rows(fragment) }, listOf("10.0 oz", "12.0 oz"))
        awaitShown({ total(fragment) }, "22.0 oz")
    }

    @Test
    fun aCapacityThatIsNoNumberYetIsTypedWithoutACrash() {
        dayWithDrinks(0, 8.0)
        val fragment = startHistory()
        awaitShown({ rows(fragment).size }, 1)

        val capacity = openDrink(fragment, 0).requireView().findViewById<TextView>(R.id.editDrinkCapacity)
        // The field first receives a lone "." and then a valid number, which must be kept as
        // typed.
        capacity.text = "."
        capacity.text = "12"
        awaitShown({ capacity.text.toString() }, "12")
    }

    @Test
    fun deletingADrinkTakesItOffTheDay() {
        val ids = dayWithDrinks(0, 8.0, 10.0)
        val fragment = startHistory()
        awaitShown({ rows(fragment).size }, 2)

        // Row 0 is the newest drink, the 10.0 one. After it is deleted, only ids[0], the 8.0
        // drink, remains in the database.
        val dialog = openDrink(fragment, 0)
        dialog.requireView().findViewById<View>(R.id.editDrinkDelete).performClick()

        awaitShown({ rows(fragment) }, listOf("8.0 oz"))
        awaitShown({ total(fragment) }, "8.0 oz")
        awaitShown({ history.observeAll().blockingFirst().map { it.localId } }, listOf(ids[0]))
    }

    @Test
    fun choosingThePreviousDayShowsThatDaysDrinks() {
        dayWithDrinks(1, 20.0)
        dayWithDrinks(0, 8.0)
        val fragment = startHistory()
        awaitShown({ rows(fragment) }, listOf("8.0 oz"))

        choosePreviousDay(fragment)
        awaitShown({ rows(fragment) }, listOf("20.0 oz"))
        awaitShown({ total(fragment) }, "20.0 oz")
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun aMetricUsersDayShowsItsGoalInMillilitresAndThePartOfItDrunk() {
        // A phone set to the UK: the app measures in ml and keeps the target so, the drinks in fl oz; 500 ml of 2000 ml.
        onIo {
            // Both the target and the drink are stored on the previous day, so the test has to
            // switch days to see them.
            targets.insert(DailyTargetHistory(0, 2000.0, UnitSystem.METRIC, at(1, 8), WeatherType.NORMAL, LifestyleType.NORMAL))
            history.insert(DrinkEntry(0, UnitConverter.toOz(500.0), 1.0, 1, "#2196F3", at(1, 9), "WATER", 1))
        }
        val fragment = startHistory()

        choosePreviousDay(fragment)
        awaitShown({ fragment.requireBinding.goalText.text.toString() }, context.getString(R.string.w5, "2000"))
        // The drink is 500 ml of a 2000 ml target, which is 25%.
        awaitShown({ fragment.requireBinding.progressPercentText.text.toString() }, "25%")
    }

    /** The week ends today: the day before is the sixth of its seven days. */
    private fun choosePreviousDay(fragment: HistoryOfTheDayFragment) {
        val days = fragment.requireBinding.daysList
        // Waits until all seven days are in the adapter, then lays the strip out at 1080 px so
        // that child 5 exists and can be clicked.
        awaitShown({ days.adapter?.itemCount }, 7)
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        days.layout(0, 0, 1080, days.measuredHeight)
        days.getChildAt(5).performClick()
    }
}
