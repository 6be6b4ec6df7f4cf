package com.cyvodex.ad.companion.configuration;

import androidx.annotation.Keep;

import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function0;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.ParentZone;
import kotlin.Unit;
import com.cyvodex.ad.companion.configuration.model.AdPlugConfig;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.ApplovinConfig;
import com.cyvodex.ad.companion.configuration.model.CommonBannerConfig;
import com.cyvodex.ad.companion.configuration.model.ProvidersSettings;
import com.cyvodex.ad.companion.configuration.model.RefreshRateSettings;
import com.cyvodex.ad.companion.configuration.model.RevenueData;
import com.cyvodex.ad.companion.configuration.model.RevenueMultiplierSettings;
import com.cyvodex.ad.companion.configuration.model.SmartConfig;
import com.cyvodex.ad.companion.configuration.model.TimeoutSettings;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.configuration.model.extras.ContentUrlMapping;
import com.cyvodex.ad.companion.configuration.model.initsettings.AdAdaptedInitSettings;
import com.cyvodex.ad.companion.configuration.model.initsettings.AdManagerInitSettings;
import com.cyvodex.ad.companion.configuration.model.AdMobInitSettings;
import com.cyvodex.ad.companion.configuration.model.initsettings.ApplovinInitSettings;
import com.cyvodex.ad.companion.configuration.model.AppodealInitSettings;
import com.cyvodex.ad.companion.configuration.model.initsettings.IronSourceInitSettings;
import com.cyvodex.ad.companion.configuration.model.SmartInitSettings;
import com.cyvodex.ad.companion.configuration.model.marginData.MarginsData;
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy;

/**
 * Interface for ad configuration.
 */
@Keep
public interface IAdConfiguration {

    /**
     * Fetches the ad configuration.
     *
     * @param onFinishConfigurationUpdate A callback to be invoked when the configuration is updated.
     */
    void fetchConfiguration(@NonNull Function0<Unit> onFinishConfigurationUpdate);

    /**
     * Retrieves the ad zone configuration by name.
     *
     * @param zoneName The ad zone name.
     * @return The ad zone configuration.
     */
    @NonNull
    Zone getZone(@NonNull String zoneName);

    /**
     * Retrieves the IronSource initialization settings.
     *
     * @return The IronSource initialization settings, or null if not present.
     */
    @Nullable
    IronSourceInitSettings getIronSourceInitSettings();

    /**
     * Checks whether the ad companion is enabled.
     *
     * @return True if the ad companion is enabled, false otherwise.
     */
    boolean isAdCompanionEnabled();

    /**
     * Retrieves the global margins data.
     *
     * @return The global margins data, or null if not present.
     */
    @Nullable
    MarginsData getGlobalMargins();

    /**
     * Retrieves the AdMob initialization settings.
     *
     * @return The AdMob initialization settings, or null if not present.
     */
    @Nullable
    AdMobInitSettings getAdMobInitSettings();

    /**
     * Retrieves the Applovin initialization settings.
     *
     * @return The Applovin initialization settings, or null if not present.
     */
    @Nullable
    ApplovinInitSettings getApplovinInitSettings();

    /**
     * Retrieves the Appodeal initialization settings.
     *
     * @return The Appodeal initialization settings, or null if not present.
     */
    @Nullable
    AppodealInitSettings getAppodealInitSettings();

    /**
     * Retrieves the AdAdapted initialization settings.
     *
     * @return The AdAdapted initialization settings, or null if not present.
     */
    @Nullable
    AdAdaptedInitSettings getAdAdaptedInitSettings();

    /**
     * May return null, so callers must handle missing settings.
     */
    @Nullable
    SmartInitSettings getSmartInitSettings();

    /**
     * Retrieves the AdManager initialization settings.
     *
     * @return The AdManager initialization settings, or null if not present.
     */
    @Nullable
    AdManagerInitSettings getAdManagerInitSettings();

    /**
     * Retrieves the AdPlug configuration.
     *
     * @return A flow of the AdPlug configuration.
     */
    @NonNull
    Flow<AdPlugConfig> getAdPlugConfig();

    /**
     * Retrieves the global ad timeout settings.
     *
     * @return The global ad timeout settings.
     */
    @NonNull
    TimeoutSettings getAdGlobalTimeout();

    /**
     * Retrieves the global ad refresh rate settings.
     *
     * @return The global ad refresh rate settings.
     */
    @NonNull
    RefreshRateSettings getAdGlobalRefreshRate();

    /**
     * Retrieves the provider's revenue settings.
     *
     * @param providerType The ad type of the provider.
     * @return The provider's revenue settings, or null if not present.
     */
    @Nullable
    RevenueData getProviderRevenue(@NonNull AdType providerType);

    /**
     * Retrieves the provider revenue multiplier settings.
     *
     * @return The provider revenue multiplier settings, or null if not present.
     */
    @Nullable
    RevenueMultiplierSettings getProviderRevenueMultiplier();

    /**
     * Retrieves the Applovin content URL mapping settings.
     *
     * @return The Applovin content URL mapping settings, or null if not present.
     */
    @Nullable
    ContentUrlMapping getApplovinContentUrlMapping();

    /**
     * Retrieves the global signals usage preference.
     *
     * @return True if signals are enabled globally, false otherwise.
     */
    boolean isSignalsEnabled();

    /**
     * Retrieves the global fail-delay.
     *
     * @return The global fail-delay.
     */
    int getAdGlobalFailDelay();

    /**
     * May return null, unlike the common banner config, which is declared non-null.
     */
    @Nullable
    ApplovinConfig getApplovinConfig();

    /**
     * Declared non-null, so callers need no null check.
     */
    @NonNull
    CommonBannerConfig getCommonBannerConfig();
    /**
     * Retrieves the SmartConfig object.
     *
     * @return The SmartConfig object, or null if not present.
     */
    @Nullable
    SmartConfig getSmartConfig();

    /**
     * Retrieves the ProvidersSettings object.
     *
     * @return The ProvidersSettings object, or null if not present.
     */
    @Nullable
    ProvidersSettings getProvidersSettings();

    /**
     * Declared non-null, so implementations must return a parent zone for any name passed in.
     */
    @NonNull
    ParentZone getParentZone(@NonNull String zoneName);

    /**
     * position selects a child of the named parent. The interface declares no range for it, and
     * the result is declared non-null.
     */
    @NonNull
    Zone getChildZone(@NonNull String parentZoneName, int position);

    /**
     * Keyed by the view pager's zone name. Declared non-null, so a strategy is always returned.
     */
    @NonNull
    ImproveVisibilityStrategy getViewPagerImproveVisibilityStrategy(@NonNull String viewPagerZoneName);
}
