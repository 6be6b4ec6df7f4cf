package com.cyvodex.ad

/** Forces the ad companion's big- or small-screen logic, or leaves it to the device's resources. */
enum class ScreenMode {
    NO_FORCED,
    FORCED_BIG_SCREEN,
    FORCED_SMALL_SCREEN
}
