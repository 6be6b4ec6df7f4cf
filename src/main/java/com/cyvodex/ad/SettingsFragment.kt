package com.cyvodex.ad

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvodex.secret.SecretSettings

/**
 * The hidden settings screen: the header given to SecretSettings.init and one button per secret
 * action; a tap runs that action with this fragment.
 */
class SettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        SecretSettings.getSecretSettingsParams()?.let { params ->
            list.addView(ImageView(context).apply { setImageResource(params.iconRes) })
            list.addView(TextView(context).apply { text = params.title })
            list.addView(TextView(context).apply { text = params.subtitle })
        }
        SecretSettings.actions.forEach { action ->
            list.addView(Button(context).apply {
                text = action.actionName
                setOnClickListener { action.runWithFragment(this@SettingsFragment) }
            })
        }
        // Opaque and clickable: it covers the settings rows under it in fragment_container.
        return ScrollView(context).apply { setBackgroundColor(Color.WHITE); isClickable = true; addView(list) }
    }
}
