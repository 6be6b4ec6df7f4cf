package com.cyvodex.ad

/** The user's measurement system; stored by ordinal in preferences and the daily target history. */
enum class UnitSystem { METRIC, IMPERIAL }
