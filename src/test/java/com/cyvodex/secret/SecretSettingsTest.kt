/*
 * Checks that the hidden settings screen shows its header, the built-in actions first and then the
 * action given to SecretSettings.init, and that tapping that action runs its lambda. The view tree
 * under the content root is walked once, with buttons and plain texts collected separately.
 */
package com.cyvodex.secret

import android.R
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cyvodex.ad.SecretHeader
import com.cyvodex.ad.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecretSettingsTest {

    @Test
    fun theHiddenScreenListsTheBuiltInActionsThenTheAppsAndATapRunsOne() {
        var ran = 0
        // The action's lambda increments ran, which lets the test count how many times a click ran
        // it.
        SecretSettings.init(SecretHeader("Secret", "for testing", R.drawable.ic_menu_preferences), {}, listOf(
            SecretAction("Set test user properties", { _, _ -> ran++ })
        ))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views exist when the walk starts.
        activity.supportFragmentManager.beginTransaction().replace(R.id.content, SettingsFragment()).commitNow()

        val buttons = mutableListOf<Button>()
        val texts = mutableListOf<String>()
        fun walk(view: android.view.View) {
            // Button extends TextView, so the Button check has to come first, or buttons would be
            // counted as texts.
            if (view is Button) buttons.add(view) else if (view is TextView) texts.add(view.text.toString())
            // Walks depth first, so the buttons are collected in layout order.
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.findViewById(R.id.content))

        assertTrue(texts.containsAll(listOf("Secret", "for testing")))
        // the built-in actions first, the ones given to init after them (the app's own init ran at start)
        assertEquals(
            listOf("Invalidate remote config", "Enable debug", "AdOps tester", "Show condition", "Show full remote config"),
            buttons.take(5).map { it.text.toString() }
        )
        // The action passed to init is expected to be the last button, after all the built-in
        // ones.
        assertEquals("Set test user properties", buttons.last().text.toString())
        buttons.last().performClick()
        assertEquals(1, ran)
    }
}
