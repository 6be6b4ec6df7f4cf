package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R

/** View binding of the challenge snackbar (R.layout.challenge_snackbar). */
class ChallengeSnackbarBinding private constructor(private val rootView: View) : ViewBinding {
    val snackbarContainer: View = rootView.findViewById(R.id.snackbar_container_layout)
    val snackbarText: TextView = rootView.findViewById(R.id.snackbar_text)
    val snackbarAction: View = rootView.findViewById(R.id.snackbar_action)
    val snackbarActionTv: TextView = rootView.findViewById(R.id.snackbar_action_tv)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChallengeSnackbarBinding {
            val root = inflater.inflate(R.layout.challenge_snackbar, parent, false)
            if (attachToParent) parent?.addView(root)
            return ChallengeSnackbarBinding(root)
        }
    }
}
