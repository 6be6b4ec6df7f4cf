package com.cyvodex.waterdrinking.ui.components.onboarding.jumpin

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import com.cyvodex.ad.RemoteConfigManager
import androidx.lifecycle.ViewModel
import com.cyvodex.waterdrinking.R
import javax.inject.Inject

@HiltViewModel
internal class JumpInViewModel
    @Inject
    constructor(private val remoteConfigManager: RemoteConfigManager) : ViewModel() {
        // Falls back to the bundled text when remote config has no value for the key.
        fun getButtonText(context: Context): String = remoteConfigManager.getString(buttonTextKey) ?: context.getString(R.string.R6)

        companion object {
            // Must match the key name in remote config. If it doesn't match, the lookup finds
            // nothing and the bundled text is shown.
            private const val buttonTextKey = "OnboardingJumpInButtonText"
        }
    }
