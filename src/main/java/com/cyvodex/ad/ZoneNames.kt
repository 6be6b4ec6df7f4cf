package com.cyvodex.ad

/**
 * Zone name conventions: the big-screen variant of a zone carries [BIG_SUFFIX], a child zone of a
 * parent zone is named after the parent and the child's id.
 */
class ZoneNames {
    companion object {
        const val BIG_SUFFIX = "_big"

        @JvmStatic
        fun toBigZoneName(zoneName: String): String =
            if (zoneName.endsWith(BIG_SUFFIX)) zoneName else zoneName + BIG_SUFFIX

        @JvmStatic
        fun withoutSuffix(zoneName: String): String = zoneName.removeSuffix(BIG_SUFFIX)

        @JvmStatic
        fun childZone(zoneName: String, childId: Int): String = "${zoneName}_$childId"
    }
}
