/*
 * Holds a parent ad zone's positioning rules, prefetch value, child zones and a free-form extras
 * map. The count, start and offset getters read the nullable rule fields, and extras choose the
 * swipe visibility strategy and its provider list. overrideNonNullRules merges new rules in, and
 * isValid gates use of the zone. equals and hashCode are written by hand because the children
 * field is an Array, which data-class equality would compare by identity.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.cyvodex.ad.companion.base.AdTypeFilterController
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy

@Keep
data class ParentZoneDetails(
    var adPositioningRules: AdPositioningRules = AdPositioningRules(0, 0, 0),
    val prefetch: Int,
    val children: Array<ZoneDetails> = arrayOf(),
    val extras: Map<String, Any>? = null
) {

    /**
     * A null rule field reads as 0, so a missing count or offset makes isValid return false.
     */
    val count: Int get() = adPositioningRules.count ?: 0
    val offset: Int get() = adPositioningRules.offset ?: 0
    val start: Int get() = adPositioningRules.start ?: 0

    /**
     * Recomputed on every access, and it only acts on a String value. A missing key, a non-String
     * value or an unmatched string all give NoStrategy.INSTANCE.
     */
    val viewPagerImproveVisibilityStrategy: ImproveVisibilityStrategy
        get() = when (extras?.get(IMPROVE_VISIBILITY_STRATEGY_EXTRAS_KEY) as? String) {
            BLOCKER_WITH_PROGRESS_EXTRAS_VALUE -> {
                ImproveVisibilityStrategy.BlockUserInputAndShowProgress(
                    supportedProvidersFilter
                )
            }

            BOUNCE_FIRST_SWIPE_EXTRAS_VALUE -> {
                ImproveVisibilityStrategy.BounceFirstSwipe(
                    supportedProvidersFilter
                )
            }

            else -> {
                ImproveVisibilityStrategy.NoStrategy.INSTANCE
            }
        }

    /**
     * A String filter value is split on ";" and each token is parsed, so "a;b" gives two parsed
     * entries. With no key or a non-String value, every AdProvider entry is used instead. UNKNOWN
     * is dropped in both cases, and duplicates are kept.
     */
    private val supportedProvidersFilter: List<AdProvider>
        get() {
            val filteredProviders = when (val rawValue =
                extras?.get(BLOCKER_WITH_PROGRESS_PROVIDER_FILTER_EXTRAS_KEY)) {
                is String -> {
                    rawValue.split(";").map { AdProvider.parseStringToAdProvider(it) }
                }

                else -> {
                    null
                }
            }

            val adProviders = filteredProviders ?: AdProvider.entries
            return ArrayList<AdProvider>().apply {
                adProviders.forEach {
                    if (it != AdProvider.UNKNOWN) {
                        add(it)
                    }
                }
            }
        }

    /**
     * Only the non-null fields of nc replace the current ones. For example, current count 5, start
     * 1, offset 3 merged with nc (count null, start 2, offset null) gives count 5, start 2, offset
     * 3. A null nc changes nothing.
     */
    fun overrideNonNullRules(nc: AdPositioningRules?) {
        if (nc == null) return
        adPositioningRules = AdPositioningRules(
            count = nc.count ?: adPositioningRules.count,
            start = nc.start ?: adPositioningRules.start,
            offset = nc.offset ?: adPositioningRules.offset
        )
    }

    /**
     * A count of -1 is accepted alongside positive counts, and offset must be strictly positive.
     * At least one child must also hold an ad type that the filter controller accepts.
     */
    fun isValid() = (count > 0 || count == -1) &&
            offset > 0 &&
            children.isNotEmpty() &&
            hasAtLeastOneChildWithNotEmptyStack()

    // True when any child's ad stack holds an ad type accepted by the filter controller
    private fun hasAtLeastOneChildWithNotEmptyStack(): Boolean {
        // Returns on the first accepted ad type found across all children, so stack order only
        // affects how long the scan takes.
        children.forEach {
            it.adStack.forEach { adType ->
                if (adType in AdTypeFilterController.Companion.adTypes) {
                    return true
                }
            }
        }

        return false
    }

    override fun toString(): String {
        return "ParentZoneDetails(adPositioningRules=$adPositioningRules, prefetch=$prefetch, children=${children.contentToString()}, extras=$extras)"
    }

    /**
     * Compares the derived count, start and offset, so a null rule field equals a 0 one. Children
     * are compared by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ParentZoneDetails

        if (count != other.count) return false
        if (start != other.start) return false
        if (offset != other.offset) return false
        if (prefetch != other.prefetch) return false
        if (extras != other.extras) return false
        if (!children.contentEquals(other.children)) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, so objects that are equal get equal hashes.
     */
    override fun hashCode(): Int {
        var result = count
        result = 31 * result + start
        result = 31 * result + offset
        result = 31 * result + prefetch
        result = 31 * result + (extras?.hashCode() ?: 0)
        result = 31 * result + children.contentHashCode()
        return result
    }

    /**
     * String keys naming configuration fields and extras entries. The private ones are read only
     * by the extras getters above.
     */
    companion object {
        const val KEY_PREFETCH = "prefetch"
        const val KEY_CHILDREN = "children"
        const val KEY_EXTRAS = "extras"
        const val EXTRAS_FEED_STRATEGY = "feedStrategy"
        const val EXTRAS_OFFSCREEN_PAGE_LIMIT = "offscreenPageLimit"
        const val EXTRAS_CUSTOM_SCROLLER = "customScroller"
        private const val IMPROVE_VISIBILITY_STRATEGY_EXTRAS_KEY = "improveVisibilityStrategy"
        private const val BLOCKER_WITH_PROGRESS_EXTRAS_VALUE = "blockerWithProgress"
        private const val BLOCKER_WITH_PROGRESS_PROVIDER_FILTER_EXTRAS_KEY =
            "blockerWithProgressProviderFilter"
        private const val BOUNCE_FIRST_SWIPE_EXTRAS_VALUE = "bounceTheFirstSwipe"
        const val KEY_OFFSET = "offset"
        const val KEY_START = "start"
        const val KEY_COUNT = "count"
    }

}
