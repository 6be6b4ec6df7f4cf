/*
 * Creates cups and drink types through CreateCustomCupActivity and checks what gets stored. Each
 * test builds the activity, idles, fills in the fields, and presses save where a save is tested.
 * It then uses the fixture's waitFor until exactly one custom row exists, since singleOrNull
 * returns null for zero or several rows. The stored cup keeps both an ounce size and a millilitre
 * size.
 */
package com.cyvodex.waterdrinking.ui.components

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.waterdrinking.CupScreensFixture
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.createcustomcup.CreateCustomCupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomCupTest : CupScreensFixture() {
    @Test
    fun aCustomCupIsSavedInTheUsersUnit() {
        val activity = Robolectric.buildActivity(CreateCustomCupActivity::class.java).setup().get()
        idle()
        // Content row 0 must be stored as type 1, and the icon at row 2 as icon 3.
        activity.findViewById<RecyclerView>(R.id.contentRecycler).row(0).performClick() // WATER
        activity.findViewById<RecyclerView>(R.id.iconRecycler).row(2).findViewById<View>(R.id.iconImage).performClick()
        activity.findViewById<EditText>(R.id.capacityEdit).setText("10")
        idle()
        activity.findViewById<Button>(R.id.saveButton).performClick()
        idle()

        val cup = waitFor { db.drinkDao().getAllDrinks().singleOrNull { it.isCustom } }
        assertEquals(3, cup.icon)
        assertEquals(1L, cup.type)
        assertEquals(10.0, cup.sizeOZ, 0.001)
        // 10 fl oz is about 295.7 ml, so storing 296 shows sizeML is rounded rather than truncated
        // to 295.
        assertEquals(296, cup.sizeML)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCapacityWithADecimalCommaIsTypedWithoutACrash() {
        val activity = Robolectric.buildActivity(CreateCustomCupActivity::class.java).setup().get()
        idle()
        val capacity = activity.findViewById<EditText>(R.id.capacityEdit)
        // A comma decimal must be accepted as typed. The test requires only that setText and the
        // idle do not throw and that the field still reads "1,5".
        capacity.setText("1,5")
        idle()
        assertEquals("1,5", capacity.text.toString())
    }

    @Test
    fun aNewDrinkTypeIsSavedWithItsNameColourAndHydration() {
        val activity = Robolectric.buildActivity(CreateCustomCupActivity::class.java).setup().get()
        idle()
        val contents = activity.findViewById<RecyclerView>(R.id.contentRecycler)
        // The last content row is the entry that opens the new drink type dialog.
        contents.row(contents.adapter!!.itemCount - 1).performClick() // "Add content"
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.drinkTypeInput).setText("Juice")
        // Colour row 1 must be stored as "#FF4CAF50".
        view.findViewById<RecyclerView>(R.id.colorsRecyclerView).row(1).findViewById<View>(R.id.colorImage).performClick()
        // Spinner position 1 must be stored as hydration 0.8.
        view.findViewById<Spinner>(R.id.percentageSpinner).setSelection(1) // 80% (steps of 20)
        idle()
        view.findViewById<Button>(R.id.saveButton).performClick()
        idle()

        val juice = waitFor { db.drinkTypeDao().getAll().singleOrNull { it.custom } }
        assertEquals("Juice", juice.originalName)
        assertEquals("#FF4CAF50", juice.color)
        assertEquals(0.8, juice.hydration, 0.001)
        // The new type's typeId must be set and below zero. The !! fails on null.
        assertTrue(juice.typeId!! < 0)
        // Saving must dismiss the dialog, whether it is still being removed or already detached.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
