package com.cyvodex.ad

/** The home screen's side drawer. */
object SideMenu {
    /** The drawer entry that was tapped. */
    enum class ItemType { ALARMS, STATISTICS, PROFILE, CHALLENGES_AND_BADGES, PREMIUM, SETTINGS, RATE_US, HELP_AND_FEEDBACK, TRANSLATE }
}
