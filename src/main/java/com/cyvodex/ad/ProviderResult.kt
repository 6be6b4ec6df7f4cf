package com.cyvodex.ad

/** What a provider reports to the rotator about its advert. */
enum class ProviderResult {
    ADVERT_READY,
    INITIALIZATION_ERROR,
    NO_ADS_AVAILABLE,
    ADVERT_VIEWED,
    ADVERT_STARTED_BEING_VISIBLE,
}
