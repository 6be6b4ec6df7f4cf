package com.cyvodex.domain.utils.enums

/** The weather the daily target is adjusted for; stored by ordinal. */
enum class WeatherType { OLD_VALUE, NORMAL, COLD, WARM, HOT }
