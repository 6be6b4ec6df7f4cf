package com.cyvodex.ad

/** What the ad type filter asks of a presenter's rotator after the allowed ad types changed. */
enum class AdRotatorRequest {
    STOP,
    RESET,
    UPDATE_INDEX
}
