package com.cyvodex.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A plain point count, plus metric and imperial counts that each carry their own unit string.
 */
@Parcelize
class BadgePoints(
    val simplePoints: Int,
    val metricPoints: Int,
    val metricUnit: String,
    val imperialPoints: Int,
    val imperialUnit: String
) : Parcelable
