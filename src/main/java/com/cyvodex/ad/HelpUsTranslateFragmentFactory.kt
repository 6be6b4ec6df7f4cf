package com.cyvodex.ad

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cyvodex.waterdrinking.R
import kotlin.Unit

/**
 * Makes the help-us-translate page that HelpUsTranslateActivity shows.
 */
object HelpUsTranslateFragmentFactory {
    fun create(): HelpUsTranslateFragment = HelpUsTranslateFragment()
}

/**
 * Asks the user to help translate the app; its button tells the listener and opens an email to
 * the translators through TranslationHelper.
 */
class HelpUsTranslateFragment : Fragment(R.layout.fragment_help_us_translate) {
    private var onTranslateListener: (() -> Unit)? = null

    fun setOnTranslateListener(listener: () -> Unit) {
        onTranslateListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.translate_button).setOnClickListener {
            onTranslateListener?.invoke()
            TranslationHelper.INSTANCE.sendFeedbackEmail(requireContext())
        }
    }
}
