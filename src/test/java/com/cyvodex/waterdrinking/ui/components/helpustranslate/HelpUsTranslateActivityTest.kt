package com.cyvodex.waterdrinking.ui.components.helpustranslate

import android.content.Intent
import com.cyvodex.ad.HelpUsTranslateFragment
import com.cyvodex.waterdrinking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpUsTranslateActivityTest {
    @Test
    fun showsTheTranslateFragmentAndItsButtonOpensAMailToTheTranslators() {
        val activity = Robolectric.buildActivity(HelpUsTranslateActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("help_us_translate")
        assertTrue(fragment is HelpUsTranslateFragment)
        assertEquals(R.id.h, fragment!!.id)

        fragment.requireView().findViewById<android.view.View>(R.id.translate_button).performClick()
        val chooser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
    }
}
