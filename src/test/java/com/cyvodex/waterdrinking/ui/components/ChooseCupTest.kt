/*
 * Drives the cup chooser to record two drinks and checks the rows written to the database: one for
 * a past day at a chosen time, and one from a custom cup drunk now. app, db, idle, waitFor and
 * RecyclerView.row come from CupScreensFixture. Every waitFor lambda here returns null until the
 * awaited row exists. Both tests end by requiring that the chooser is finishing once the drink is
 * stored.
 */
package com.cyvodex.waterdrinking.ui.components

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.TimePickerDialog
import com.cyvodex.ad.endOfDay
import com.cyvodex.ad.startOfDay
import com.cyvodex.waterdrinking.CupScreensFixture
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.choosecup.ChooseCupActivity
import com.cyvodex.waterdrinking.ui.components.createcustomcup.CreateCustomCupActivity
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class ChooseCupTest : CupScreensFixture() {
    /**
     * Depth-first search of the view tree that returns the first TimePicker in child order, or
     * null when the tree holds none.
     */
    private fun View.timePicker(): TimePicker? = when (this) {
        is TimePicker -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).timePicker() }
        else -> null
    }

    @Test
    fun aPastDrinkIsSavedForThatDayAtTheChosenTime() {
        val yesterday = GregorianCalendar().apply { add(Calendar.DAY_OF_YEAR, -1) }
        // No daily target exists for yesterday beforehand, so the later waitFor shows that
        // recording a past drink creates one for that day.
        assertNull(db.dailyTargetHistoryDao().getItemBetween(startOfDay(yesterday), endOfDay(yesterday)))
        // HISTORY_DATE_KEY carries yesterday's time in millis. With it, clicking a cup opens a
        // TimePickerDialog instead of saving at once.
        val intent = Intent(app, ChooseCupActivity::class.java).putExtra(ChooseCupActivity.HISTORY_DATE_KEY, yesterday.timeInMillis)
        val activity = Robolectric.buildActivity(ChooseCupActivity::class.java, intent).setup().get()
        idle()

        val cups = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // With no custom cup, row 0 is the standard cups header and row 1 is the first standard
        // cup.
        assertEquals(app.getString(R.string.choose_cup_standard_cups), (cups.row(0) as TextView).text) // no cup of the user's own yet
        cups.row(1).performClick()
        idle()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<TimePickerDialog>().single()
        val dialog = picker.dialog as AlertDialog
        // Sets 9:35 on the picker. Pressing the positive button must then save the drink at that
        // time on yesterday's date.
        dialog.window!!.decorView.timePicker()!!.apply { hour = 9; minute = 35 }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // singleOrNull keeps waitFor polling while there are zero rows and also rejects more than
        // one, so exactly one drink must be recorded.
        val entry = waitFor { db.drinkHistoryDao().getAll().singleOrNull() }
        assertEquals(yesterday.get(Calendar.DAY_OF_YEAR), entry.date.get(Calendar.DAY_OF_YEAR))
        assertEquals(9, entry.date.get(Calendar.HOUR_OF_DAY))
        assertEquals(35, entry.date.get(Calendar.MINUTE))
        // The cup used is found as the one whose lastDrinkingDate equals the entry's time, so that
        // date must be set to the chosen past moment. Its sizeOZ must equal the recorded size.
        val cup = db.drinkDao().getAllDrinks().single { it.lastDrinkingDate == entry.date.timeInMillis }
        assertEquals(cup.sizeOZ, entry.size, 1e-9)
        // Waits until a daily target row for yesterday exists.
        waitFor { db.dailyTargetHistoryDao().getItemBetween(startOfDay(yesterday), endOfDay(yesterday)) }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCustomCupIsListedAndDrinkingItAddsItsCapacityNow() {
        val create = Robolectric.buildActivity(CreateCustomCupActivity::class.java).setup().get()
        idle()
        // Creates the custom cup through its own screen first: content row 0, the icon at row 2,
        // and a capacity of 13.
        create.findViewById<RecyclerView>(R.id.contentRecycler).row(0).performClick() // WATER
        create.findViewById<RecyclerView>(R.id.iconRecycler).row(2).findViewById<View>(R.id.iconImage).performClick()
        create.findViewById<EditText>(R.id.capacityEdit).setText("13")
        idle()
        create.findViewById<Button>(R.id.saveButton).performClick()
        val custom = waitFor { db.drinkDao().getAllDrinks().singleOrNull { it.isCustom } }

        val activity = Robolectric.buildActivity(ChooseCupActivity::class.java).setup().get()
        idle()
        val cups = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // With a custom cup saved, row 0 becomes the custom cups header and row 1 is that cup,
        // shown as "13.0 oz". Without a history date, one tap saves the drink with no picker.
        assertEquals(app.getString(R.string.choose_cup_custom_cups), (cups.row(0) as TextView).text)
        assertEquals("13.0 oz", cups.row(1).findViewById<TextView>(R.id.cup_amount_text).text.toString())
        cups.row(1).performClick()
        idle()

        val entry = waitFor { db.drinkHistoryDao().getAll().singleOrNull() }
        assertEquals(13.0, entry.size, 1e-9)
        // Without a history date, the entry must fall on today.
        assertEquals(GregorianCalendar().get(Calendar.DAY_OF_YEAR), entry.date.get(Calendar.DAY_OF_YEAR))
        // Drunk now, the cup leads the home screen's strip of latest cups.
        waitFor { db.drinkDao().getRecentDrinksWithTypes().firstOrNull()?.takeIf { it.drink.localId == custom.localId } }
        // Drinking now must start GamificationActivity. nextStartedActivity is null if nothing was
        // started, and reading its component would then throw.
        assertEquals(GamificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
