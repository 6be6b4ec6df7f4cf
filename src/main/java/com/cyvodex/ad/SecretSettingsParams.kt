package com.cyvodex.ad

import androidx.annotation.DrawableRes

/**
 * What the hidden settings screen shows above its actions: a title, a subtitle and an icon.
 */
data class SecretSettingsParams(
    val title: String,
    val subtitle: String,
    @DrawableRes val iconRes: Int
)

/** WaterApplication builds the params under this name. */
typealias SecretHeader = SecretSettingsParams
