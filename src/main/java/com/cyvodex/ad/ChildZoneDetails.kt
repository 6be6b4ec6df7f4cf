package com.cyvodex.ad

import androidx.annotation.Keep

/**
 * Which child of a parent (feed) zone a zone stands for, and the variant of that child.
 */
@Keep
data class ChildZoneDetails(
    val child: Int,
    val variant: Int
)
