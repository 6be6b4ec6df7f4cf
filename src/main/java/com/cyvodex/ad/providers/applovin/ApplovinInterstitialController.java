/*
 * Builds the Applovin parameters for one full-screen zone once, at construction, and hands every
 * readiness, load and show call to the presenter along with those parameters. The parameters come
 * from the configuration's Applovin settings. The ad format picks which ad-unit maps are read, and
 * the zone name is the key into them. If the settings are absent or no ad unit matches the zone,
 * the parameters are null and the presenter receives null on every request.
 */
package com.cyvodex.ad.providers.applovin;

import com.applovin.mediation.MaxAdFormat;
import com.cyvodex.ad.AdProvider2;
import com.cyvodex.ad.ApplovinInitParameters;
import com.cyvodex.ad.FullScreenAdController;
import com.cyvodex.ad.Fs2;
import com.cyvodex.ad.Wt2;
import com.cyvodex.ad.cF1;
import com.cyvodex.ad.companion.configuration.IAdConfiguration;
import com.cyvodex.ad.companion.configuration.model.AdFormat;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.configuration.model.extras.ContentUrlMapping;
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules;
import com.cyvodex.ad.companion.configuration.model.initsettings.ApplovinInitSettings;
import com.cyvodex.ad.companion.util.ExtensionsKt;
import com.cyvodex.ad.eM3;

import java.util.Map;

/**
 * An ad controller for the Applovin full screen ad units.
 */
@eM3("SMAP\nApplovinInterstitialController.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ApplovinInterstitialController.kt\ncom/cyvodex/ad/providers/applovin/mvp/fullScreenAd/ApplovinInterstitialController\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,85:1\n1#2:86\n*E\n")
public final class ApplovinInterstitialController implements AdProvider2, FullScreenAdController {

    /**
     * Its zone name is the key that resolveAdUnitId looks up in each ad-unit map.
     */
    @Fs2
    public final Zone zone;

    @Fs2
    public final IAdConfiguration adConfiguration;

    /**
     * Its format picks which ad-unit maps of the Applovin settings are read and which MaxAdFormat
     * is sent.
     */
    @Fs2
    public final AdType adType;

    @Fs2
    public final InterstitialContract.Presenter presenter;

    /**
     * Computed once in the constructor and passed unchanged to every load and show request; it is
     * null when no ad unit could be resolved.
     */
    @Wt2
    public final ApplovinInitParameters initParameters;

    /**
     * A missing key gives null, but a key mapped to null gives the string "null", because
     * String.valueOf is applied to the looked-up value.
     */
    public final String resolveAdUnitId(Map<String, String> map) {
        String key = this.zone.getZoneName();
        if (map.containsKey(key)) {
            return String.valueOf(map.get(key));
        }
        return null;
    }

    /**
     * An ad controller for the Applovin full screen ad units.
     *
     * @param zone The zone of the ad.
     * @param adConfiguration A configuration for the ad.
     * @param adType A type of the ad.
     * @param presenter A presenter for the full screen ad.
     */
    public ApplovinInterstitialController(@Fs2 Zone zone, @Fs2 IAdConfiguration adConfiguration, @Fs2 AdType adType, @Fs2 InterstitialContract.Presenter presenter) {
        cF1.p(zone, "zone");
        cF1.p(adConfiguration, "adConfiguration");
        cF1.p(adType, "adType");
        cF1.p(presenter, "presenter");
        this.zone = zone;
        this.adConfiguration = adConfiguration;
        this.adType = adType;
        this.presenter = presenter;
        // Must run after the three fields above are assigned, because createInitParameters reads
        // zone, adConfiguration and adType.
        this.initParameters = createInitParameters();
        // The presenter is started only once initParameters is already set.
        presenter.start();
    }

    @Override
    public boolean isReady() {
        return this.presenter.isReady();
    }

    @Override
    @Fs2
    public AdType getAdType() {
        return this.adType;
    }

    @Override
    public boolean isBidding() {
        // Always false; this controller does not take part in bidding.
        return false;
    }

    @Override
    public void loadAd() {
        this.presenter.requestLoad(this.initParameters);
    }

    @Override
    public void showAd() {
        this.presenter.requestShow(this.initParameters);
    }

    public final ApplovinInitParameters createInitParameters() {
        ApplovinInitSettings settings = this.adConfiguration.getApplovinInitSettings();
        ApplovinInitParameters parameters = null;
        if (settings != null) {
            Map<String, String> adUnitIds;
            // Only the interstitial, rewarded and app-open formats have ad-unit maps; any other
            // format leaves adUnitIds null, so the method returns null.
            switch (this.adType.getFormat()) {
                case INTERSTITIAL:
                    adUnitIds = settings.getInterstitialAdUnits();
                    break;
                case REWARDED:
                    adUnitIds = settings.getRewardedAdUnits();
                    break;
                case APP_OPEN:
                    adUnitIds = settings.getAppOpenAdUnits();
                    break;
                default:
                    adUnitIds = null;
                    break;
            }
            String adUnitId = adUnitIds != null ? resolveAdUnitId(adUnitIds) : null;
            // Without a primary ad unit, no parameters are built at all, even if an Amazon unit
            // exists for the zone.
            if (adUnitId != null) {
                Map<String, String> amazonAdUnitIds;
                // Only interstitial and rewarded have Amazon ad-unit maps, so an app-open zone
                // always gets a null Amazon ad-unit id.
                switch (this.adType.getFormat()) {
                    case INTERSTITIAL:
                        amazonAdUnitIds = settings.getInterstitialAmazonAdUnits();
                        break;
                    case REWARDED:
                        amazonAdUnitIds = settings.getRewardedAmazonAdUnits();
                        break;
                    default:
                        amazonAdUnitIds = null;
                        break;
                }
                String amazonAdUnitId = amazonAdUnitIds != null ? resolveAdUnitId(amazonAdUnitIds) : null;
                VisibilityRules rules = ExtensionsKt.resolveVisibilityRules(this.adType, settings.getVisibilityRules());
                String amazonAppId = settings.getAmazonAppId();
                // Only REWARDED maps to MaxAdFormat.REWARDED. For example, an APP_OPEN zone named
                // home with app-open units {home: u1} yields adUnitId u1, no Amazon id, and
                // MaxAdFormat.INTERSTITIAL.
                MaxAdFormat maxAdFormat = this.adType.getFormat() == AdFormat.REWARDED ? MaxAdFormat.REWARDED : MaxAdFormat.INTERSTITIAL;
                ContentUrlMapping applovinContentUrlMapping = this.adConfiguration.getApplovinContentUrlMapping();
                parameters = new ApplovinInitParameters(amazonAppId, maxAdFormat, adUnitId, amazonAdUnitId, null, rules, applovinContentUrlMapping);
            }
        }
        return parameters;
    }
}
