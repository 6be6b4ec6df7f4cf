package com.cyvodex.ad

/**
 * The zone a presenter asks adverts for; a child request names a child of a parent zone.
 */
class ZoneRequest @JvmOverloads constructor(
    private val zoneId: String,
    private val childId: Int = NO_CHILD,
) {
    fun zoneId(): String = zoneId

    fun childId(): Int = childId

    fun isChild(): Boolean = childId != NO_CHILD

    companion object {
        const val NO_CHILD = -1
    }
}
