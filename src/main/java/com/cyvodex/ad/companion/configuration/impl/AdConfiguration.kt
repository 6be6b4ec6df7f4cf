/*
 * Implements IAdConfiguration by reading string values from the ConfigurationProvider and turning
 * them into model objects through the helper's JSON parsing. Each getter reads its key on every
 * call and nothing is cached here, so the next call sees values updated by a fetch. Zones fall
 * back to an empty ZoneDetails, and timeouts and refresh rates fall back to empty maps or
 * defaults. Optional settings are null when their key is absent or the helper returns null. Child
 * zones are read through the parent zone, and the ad plug setting is the only one observed as a
 * Flow.
 */
package com.cyvodex.ad.companion.configuration.impl

import com.cyvodex.ad.AdConfigurationHelper
import com.cyvodex.ad.ChildZoneDetails
import com.cyvodex.ad.ParentZone
import com.cyvodex.ad.ZoneNames
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.ConfigurationProvider
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdMobInitSettings
import com.cyvodex.ad.companion.configuration.model.AdPlugConfig
import com.cyvodex.ad.companion.configuration.model.AdProvider
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.ApplovinConfig
import com.cyvodex.ad.companion.configuration.model.AppodealInitSettings
import com.cyvodex.ad.companion.configuration.model.CommonBannerConfig
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.configuration.model.ProvidersSettings
import com.cyvodex.ad.companion.configuration.model.RefreshRateSettings
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.RevenueMultiplierSettings
import com.cyvodex.ad.companion.configuration.model.SmartConfig
import com.cyvodex.ad.companion.configuration.model.SmartInitSettings
import com.cyvodex.ad.companion.configuration.model.TimeoutSettings
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.configuration.model.ZoneDetails
import com.cyvodex.ad.companion.configuration.model.extras.ContentUrlMapping
import com.cyvodex.ad.companion.configuration.model.initsettings.AdAdaptedInitSettings
import com.cyvodex.ad.companion.configuration.model.initsettings.AdManagerInitSettings
import com.cyvodex.ad.companion.configuration.model.initsettings.ApplovinInitSettings
import com.cyvodex.ad.companion.configuration.model.initsettings.IronSourceInitSettings
import com.cyvodex.ad.companion.configuration.model.marginData.MarginsData
import com.cyvodex.ad.companion.configuration.utils.ZoneDetailsNotFoundException
import com.cyvodex.ad.companion.configuration.utils.toStringArray
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The ad configuration read from the [ConfigurationProvider] (remote config). Keys:
 * - `adc_zone_<zone name>`: a zone, JSON `{"order": "smart_banner;al_banner",
 *   "refreshRate": {"smart_banner": 30}, "extras": {...}}`; the big-screen variant of a zone is
 *   read from `adc_zone_<zone name>_big` on a big screen when it is there;
 * - `adc_parent_zone_<zone name>`: a parent (feed) zone, JSON `{"count", "start", "offset",
 *   "prefetch", "children": [zones], "extras"}`;
 * - `adc_providers`: the providers to initialize, ';'-separated names;
 * - `adc_timeouts`: load timeouts in seconds per ad type, JSON `{"smart_banner": 10}`;
 * - `adc_fail_delay`: seconds before a failed stack starts again;
 * - `adc_enabled`, `adc_signals_enabled`; the rest JSON of their model classes.
 * A zone that is not configured has an empty stack and shows nothing.
 */
internal class AdConfiguration(
    private val helper: AdConfigurationHelper,
    private val configurationProvider: ConfigurationProvider,
) : IAdConfiguration {

    override fun fetchConfiguration(onFinishConfigurationUpdate: Function0<Unit>) {
        // The callback is passed to the provider unchanged, so it runs whenever the provider
        // reports the fetch as finished.
        configurationProvider.fetchConfiguration(onFinishConfigurationUpdate)
    }

    /**
     * Reified, so the TypeToken keeps generic arguments such as Map<String, Int>. The provider's
     * string, possibly null, is handed straight to the helper.
     */
    private inline fun <reified T> read(key: String): T? =
        helper.fromJson<T>(configurationProvider.getString(key), object : TypeToken<T>() {}.type)

    private fun readZoneDetails(key: String, zoneName: String): ZoneDetails? {
        // An absent key returns null. A present key whose JSON the helper cannot turn into
        // ZoneDetails throws, so a broken zone value is not treated as an unconfigured one.
        val json = configurationProvider.getString(key) ?: return null
        return helper.fromJson<ZoneDetails>(json, ZoneDetails::class.java)
            ?: throw ZoneDetailsNotFoundException(zoneName)
    }

    override fun getZone(zoneName: String): Zone {
        // On a big screen the _big variant wins when it is configured. For example, home_banner is
        // read as home_banner_big and marked bigZone, and the plain name applies only when that
        // key is absent. toBigZoneName does not add the suffix twice to a name that already ends
        // in _big.
        if (AdCompanion.isBigScreen()) {
            val bigZoneName = ZoneNames.toBigZoneName(zoneName)
            readZoneDetails(ZONE_PREFIX + bigZoneName, bigZoneName)?.let {
                return Zone(bigZoneName, it, bigZone = true)
            }
        }
        // Missing details give an empty ZoneDetails rather than null, so callers always get a
        // Zone.
        return Zone(zoneName, readZoneDetails(ZONE_PREFIX + zoneName, zoneName) ?: ZoneDetails())
    }

    override fun getParentZone(zoneName: String): ParentZone =
        ParentZone(zoneName, read<ParentZoneDetails>(PARENT_ZONE_PREFIX + zoneName)?.takeIf { it.isValid() })

    override fun getChildZone(parentZoneName: String, position: Int): Zone {
        // Reads the parent zone again on every call.
        val children = getParentZone(parentZoneName).details?.children.orEmpty()
        // With no children, the result is an empty zone under the child's name, and the modulo
        // below is never reached with a zero divisor.
        if (children.isEmpty()) return Zone(ZoneNames.childZone(parentZoneName, position), ZoneDetails())
        // Children are cycled by position: with 3 children, positions 0, 3 and 6 use variant 0,
        // and position 4 uses variant 1. The name keeps the position, so home_feed at position 4
        // becomes home_feed_4 while using children[1]. The position must not be negative, because
        // % keeps the sign.
        val variant = position % children.size
        return Zone(
            ZoneNames.childZone(parentZoneName, position),
            children[variant],
            ChildZoneDetails(position, variant)
        )
    }

    override fun getViewPagerImproveVisibilityStrategy(viewPagerZoneName: String): ImproveVisibilityStrategy =
        getParentZone(viewPagerZoneName).details?.viewPagerImproveVisibilityStrategy
            ?: ImproveVisibilityStrategy.NoStrategy.INSTANCE

    /**
     * Enabled unless the key says otherwise: an absent key gives true. toBoolean is true only for
     * "true" in any letter case, so a value such as "yes" disables the companion.
     */
    override fun isAdCompanionEnabled(): Boolean = configurationProvider.getString(KEY_ENABLED)?.toBoolean() ?: true

    /**
     * Uses the opposite default to the flag above: an absent key means off.
     */
    override fun isSignalsEnabled(): Boolean = configurationProvider.getString(KEY_SIGNALS_ENABLED)?.toBoolean() ?: false

    override fun getAdGlobalTimeout(): TimeoutSettings =
        TimeoutSettings(read<Map<String, Int>>(KEY_TIMEOUTS).orEmpty().mapKeys { AdType.fromString(it.key) })

    override fun getAdGlobalRefreshRate(): RefreshRateSettings =
        RefreshRateSettings(read<Map<String, Int>>(KEY_REFRESH_RATES).orEmpty().mapKeys { AdType.fromString(it.key) })

    /**
     * The value is in seconds and defaults to 30 when the provider has no number for the key.
     */
    override fun getAdGlobalFailDelay(): Int = configurationProvider.getInt(KEY_FAIL_DELAY) ?: DEFAULT_FAIL_DELAY_SECONDS

    override fun getProvidersSettings(): ProvidersSettings? =
        configurationProvider.getString(KEY_PROVIDERS)?.let { value ->
            ProvidersSettings(value.toStringArray(';').map { AdProvider.parseStringToAdProvider(it) })
        }

    override fun getProviderRevenue(providerType: AdType): RevenueData? =
        read<Map<String, RevenueData>>(KEY_REVENUES)?.get(providerType.toString())

    override fun getProviderRevenueMultiplier(): RevenueMultiplierSettings? = read(KEY_REVENUE_MULTIPLIER)

    override fun getAdPlugConfig(): Flow<AdPlugConfig> =
        configurationProvider.observeString(KEY_AD_PLUG).map {
            helper.fromJson<AdPlugConfig>(it, AdPlugConfig::class.java) ?: AdPlugConfig()
        }

    /**
     * Falls back to a default config when absent, while the other settings read below stay null.
     */
    override fun getCommonBannerConfig(): CommonBannerConfig = read(KEY_COMMON_BANNER) ?: CommonBannerConfig()

    override fun getGlobalMargins(): MarginsData? = read(KEY_MARGINS)

    override fun getSmartConfig(): SmartConfig? = read(KEY_SMART_CONFIG)

    override fun getApplovinConfig(): ApplovinConfig? = read(KEY_APPLOVIN_CONFIG)

    override fun getApplovinContentUrlMapping(): ContentUrlMapping? = read(KEY_APPLOVIN_CONTENT_URL_MAPPING)

    /**
     * Each provider's init settings are stored under adc_init_ followed by the provider's
     * lower-case name.
     */
    override fun getIronSourceInitSettings(): IronSourceInitSettings? = read(KEY_INIT_PREFIX + "ironsource")

    override fun getAdMobInitSettings(): AdMobInitSettings? = read(KEY_INIT_PREFIX + "admob")

    override fun getApplovinInitSettings(): ApplovinInitSettings? = read(KEY_INIT_PREFIX + "applovin")

    override fun getAppodealInitSettings(): AppodealInitSettings? = read(KEY_INIT_PREFIX + "appodeal")

    override fun getAdAdaptedInitSettings(): AdAdaptedInitSettings? = read(KEY_INIT_PREFIX + "adadapted")

    override fun getSmartInitSettings(): SmartInitSettings? = read(KEY_INIT_PREFIX + "smart")

    override fun getAdManagerInitSettings(): AdManagerInitSettings? = read(KEY_INIT_PREFIX + "admanager")

    private companion object {
        const val ZONE_PREFIX = "adc_zone_"
        const val PARENT_ZONE_PREFIX = "adc_parent_zone_"
        const val KEY_ENABLED = "adc_enabled"
        const val KEY_SIGNALS_ENABLED = "adc_signals_enabled"
        const val KEY_PROVIDERS = "adc_providers"
        const val KEY_TIMEOUTS = "adc_timeouts"
        const val KEY_REFRESH_RATES = "adc_refresh_rates"
        const val KEY_FAIL_DELAY = "adc_fail_delay"
        const val KEY_REVENUES = "adc_revenues"
        const val KEY_REVENUE_MULTIPLIER = "adc_revenue_multiplier"
        const val KEY_AD_PLUG = "adc_ad_plug"
        const val KEY_COMMON_BANNER = "adc_common_banner"
        const val KEY_MARGINS = "adc_margins"
        const val KEY_SMART_CONFIG = "adc_smart_config"
        const val KEY_APPLOVIN_CONFIG = "adc_applovin_config"
        const val KEY_APPLOVIN_CONTENT_URL_MAPPING = "adc_applovin_content_url_mapping"
        const val KEY_INIT_PREFIX = "adc_init_"
        const val DEFAULT_FAIL_DELAY_SECONDS = 30
    }
}
