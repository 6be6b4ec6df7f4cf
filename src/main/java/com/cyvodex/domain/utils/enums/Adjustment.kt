package com.cyvodex.domain.utils.enums

import android.os.Parcelable

/**
 * A choice that adjusts the daily target: a [LifestyleType] or a [WeatherType]. Parcelable, so
 * the adjustment dialogs can take their options as an argument list.
 */
interface Adjustment : Parcelable
