package com.cyvodex.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can be passed in a Bundle. localId is 0 unless given.
 */
@Parcelize
data class Badge(
    val localId: Long = 0,
    val badgeId: Long,
    val originalName: String,
    val resourceKey: String,
    val pointsToAcquire: BadgePoints,
    val isSingleProgress: Boolean,
    val trigger: Trigger
) : Parcelable
