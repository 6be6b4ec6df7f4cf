/*
 * Maps a promotion name to its enum case, ignoring letter case.
 */
package com.cyvodex.premium.core.firebase.models

import androidx.annotation.Keep

@Keep
enum class PromotionType {
    TIME_LIMITED,
    NEW_USERS,
    UNKNOWN;

    companion object {
        /**
         * Any unmatched name falls back to UNKNOWN; for example, "new_users" gives NEW_USERS.
         */
        fun fromName(value: String): PromotionType = entries.find { it.name.lowercase() == value.lowercase() }
                ?: UNKNOWN
    }
}
