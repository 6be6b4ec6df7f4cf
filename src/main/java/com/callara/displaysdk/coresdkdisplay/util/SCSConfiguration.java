package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.location.Location;
import android.webkit.URLUtil;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManager;
import com.cyvodex.ad.AdCallRequestData;
import com.cyvodex.ad.AdUtils;
import com.cyvodex.ad.IntRange;
import com.cyvodex.ad.Logger2;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.RemoteConfigErrorProbe;
import com.cyvodex.ad.RemoteConfigListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * SCSConfiguration class
 *
 * Holds the configuration, updated from the remote configuration
 *
 */
public class SCSConfiguration implements RemoteConfigListener {

    public final static String TAG = SCSConfiguration.class.getSimpleName();

    public boolean optedOut = false;
    public boolean testMode = false;
    @Nullable
    public Location location = null;
    @Nullable
    public String userId = null;
    @NonNull
    public String baseUrl = "https://mobile.smartadserver.com";

    @Nullable
    public String overrideBaseUrl = null;
    public int siteId = 0;
    public int networkId = 0;
    @NonNull
    public HashMap<String, Object> additionalParameters = new HashMap<>();
    @NonNull
    public HashMap<String, String> getParameters = new HashMap<>();
    @Nullable
    public SCSRemoteConfig.CreativeFeedbackConfig creativeFeedbackConfig = null;
    public boolean sdkUpdateAvailable = false;
    @Nullable
    public SCSRemoteConfigManager remoteConfigManager = null;
    public Timer retryTimer = null;

    /**
     * Constructor
     *
     * @param optedOut true mean that the user choose the do not track feature, false otherwise
     * @param testMode true mean that the user is in test mode
     * @param location the location of the user (optional)
     * @param userId a user id customed with publisher needs (optional)
     */
    public SCSConfiguration(boolean optedOut, boolean testMode, @Nullable Location location, @Nullable String userId) {
        this.optedOut = optedOut;
        this.testMode = testMode;
        this.location = location;
        this.userId = userId;
    }

    /**
     * Constructor
     */
    public SCSConfiguration() {

    }

    /**
     * Set a user Id
     * @param userId user id
     *
     * @hide
     */
    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    /**
     * Set a location
     * @param location location
     *
     * @exclude
     */
    public void setLocation(@Nullable Location location) {
        this.location = location;
    }

    /**
     * Set the Do Not Track
     * @param optedOut true
     *
     * @exclude
     */
    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    /**
     * This will override the base url from the remote configuration.
     *
     * @param baseUrl the base url that will override the remote value
     */
    public void setOverrideBaseUrl(@Nullable final String baseUrl) {
        // Null clears the override. A non-null URL that URLUtil rejects is ignored and the
        // previous override is kept.
        if (baseUrl == null || URLUtil.isValidUrl(baseUrl)) {
            overrideBaseUrl = baseUrl;
        } else {
            return;
        }
    }

    /**
     * Set a networkId
     * @param networkId networkId
     *
     * @exclude
     */
    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    /**
     * Set a SiteId
     * @param siteId siteId
     *
     * @exclude
     */
    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    /**
     * Update the configuration from the response of a call on the remote configuration api
     *
     * @param response the response of the remote configuration api
     * @param additionalData additional data (unused)
     */
    public void updateFromConfig(@NonNull Map<String, Object> response, @Nullable Map<String, Object> additionalData) {
        updateConfiguration(response, additionalData, null, Integer.MAX_VALUE);
    }

    /**
     * Applies the remote configuration response, reporting invalid values to the error probe if any
     */
    public void updateConfiguration(@NonNull Map<String, Object> response, @Nullable Map<String, Object> additionalData, @Nullable RemoteConfigErrorProbe mediationSendingErrorProbe, int currentSdkVersion) {
        // The flag is reset first so that a response without a newer version clears a flag left by
        // an earlier update.
        sdkUpdateAvailable = false;
        Object neededSdkId = response.get("latestSDKVersionId");
        // Only an Integer strictly above currentSdkVersion flags an update. updateFromConfig
        // passes Integer.MAX_VALUE, so that path never flags one.
        if (neededSdkId instanceof Integer && ((Integer)neededSdkId) > currentSdkVersion) {
            sdkUpdateAvailable = true;
            Object sdkUpdateMessage = response.get("latestSDKMessage");
            if (sdkUpdateMessage instanceof String && !((String)sdkUpdateMessage).isEmpty()) {
                String finalMessage = "[SmartAdServer] " + sdkUpdateMessage;
                Logger2.getSharedInstance().logDebug(TAG, finalMessage);
            }
        }

        Object castingNetworkId = response.get("networkId");
        // Only a positive Integer is accepted. Zero, negative, missing or non-Integer values keep
        // the previous networkId and are reported when a probe is given.
        if (castingNetworkId instanceof Integer && ((int)castingNetworkId) > 0) {
            this.networkId = (int) castingNetworkId;
        } else if (mediationSendingErrorProbe != null) {
            mediationSendingErrorProbe.onInvalidNetworkId();
        }

        Object castingBaseUrl = response.get("adCallBaseURL");
        if (castingBaseUrl instanceof String) {
            final String finalBaseUrl = (String) castingBaseUrl;
            // Empty or invalid URLs keep the current baseUrl. A missing or non-string value is
            // ignored without a report, unlike networkId.
            if (finalBaseUrl.length() > 0 && URLUtil.isValidUrl(finalBaseUrl)) {
                this.baseUrl = finalBaseUrl;
            }
        }

        Object additionalAdCallParameters = response.get("adCallAdditionalParameters");
        if (additionalAdCallParameters instanceof Map) {
            Map castedAdCallParameters = (Map)additionalAdCallParameters;
            try {
                Object postAdditionalParameters = castedAdCallParameters.get("post");

                if (postAdditionalParameters instanceof Map) {
                    Map castedPostParameters = (Map)postAdditionalParameters;
                    // The post map replaces additionalParameters wholesale with a copy, so keys
                    // from an earlier response do not survive. References returned earlier by
                    // getAdditionalParameters keep the old map.
                    this.additionalParameters = new HashMap<>(castedPostParameters);
                } else if (mediationSendingErrorProbe != null && postAdditionalParameters != null) {
                    mediationSendingErrorProbe.onInvalidAdCallParameters(RemoteConfigErrorProbe.ParameterType.POST);
                }
            } catch (Exception e) {
                if (mediationSendingErrorProbe != null) {
                    mediationSendingErrorProbe.onInvalidAdCallParameters(RemoteConfigErrorProbe.ParameterType.POST);
                }
            }

            try {
                Object getAdditionalParameters = castedAdCallParameters.get("get");
                if (getAdditionalParameters instanceof Map) {
                    boolean dataGetError = false;
                    Map castedGetParameters = (Map) getAdditionalParameters;
                    // GET entries are merged into the existing getParameters, so keys from earlier
                    // responses stay unless overwritten. Non-string values are skipped while the
                    // rest are still applied, and one GET error is reported after the loop.
                    Iterator iterator = castedGetParameters.keySet().iterator();
                    while (iterator.hasNext()) {
                        // A non-String key throws ClassCastException, which is caught below and
                        // reported as a GET error; entries already put stay in place.
                        String key = (String) iterator.next();
                        if (castedGetParameters.get(key) instanceof String) {
                            getParameters.put(key, (String) castedGetParameters.get(key));
                        } else {
                            dataGetError = true;
                        }
                    }
                    if (dataGetError && mediationSendingErrorProbe != null) { mediationSendingErrorProbe.onInvalidAdCallParameters(RemoteConfigErrorProbe.ParameterType.GET); }
                } else if (mediationSendingErrorProbe != null && getAdditionalParameters != null) {
                    mediationSendingErrorProbe.onInvalidAdCallParameters(RemoteConfigErrorProbe.ParameterType.GET);
                }
            } catch (Exception e) {
                if (mediationSendingErrorProbe != null) { mediationSendingErrorProbe.onInvalidAdCallParameters(RemoteConfigErrorProbe.ParameterType.GET); }
            }
        } else if (additionalAdCallParameters != null) {
            if (mediationSendingErrorProbe != null) { mediationSendingErrorProbe.onInvalidAdCallParameters(null); }
        }
        // Logs the values in effect after the update, including any left unchanged.
        final String message = "configuration successful updated with networkId=" + this.networkId + " / baseUrl=" + this.baseUrl;
        Logger2.getSharedInstance().logDebug(TAG, message);
    }

    @Override
    public void onRemoteConfigFetched(@NonNull SCSRemoteConfig scsRemoteConfig) {
        creativeFeedbackConfig = scsRemoteConfig.j();
        if (retryTimer != null) {
            // A cancelled Timer cannot take new tasks, so it is dropped here and a later failure
            // creates a fresh one.
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    @Override
    public void onRemoteConfigFetchFailed(@NonNull Exception exception) {
        Logger2.getSharedInstance().logError("Unable to fetch remote configuration: " + exception.toString());
        // Only failures other than InvalidRemoteConfigException are retried; an invalid
        // configuration is not fetched again. Each such failure schedules one more attempt 5000 ms
        // later on the shared timer.
        if (!(exception instanceof SCSRemoteConfigManager.InvalidRemoteConfigException)) {
            Logger2.getSharedInstance().logDebug(TAG, "configuration fetch failed because of a network error, retrying in 5000ms");
            if (retryTimer == null) {
                retryTimer = new Timer();
            }
            retryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadConfig(getSiteId());
                }
            }, 5000);
        }
    }

    @Override
    public void onRemoteConfigUpdated(@NonNull Map<String, Object> response, @Nullable Map<String, Object> additionalData) {
        updateFromConfig(response, additionalData);
    }

    public synchronized void init(@NonNull Context context, @IntRange(from = 1) int siteId, @NonNull SCSRemoteConfigManager remoteConfigManager) throws ConfigurationException {
        // The check runs before any state changes, so a rejected siteId leaves the context, siteId
        // and manager untouched.
        if (siteId <= 0) {
            throw new ConfigurationException("Invalid siteID: must be > 0.");
        }

        // Init extras
        AdUtils.init(context);

        // Store the site id
        this.siteId = siteId;

        // The siteId and manager are stored before loadConfig, which does nothing while the
        // manager is null.
        this.remoteConfigManager = remoteConfigManager;

        // Refresh remote configuration
        loadConfig(siteId);
    }

    /**
     * Initializes the configuration with a default remote configuration manager
     */
    @Deprecated
    public void init(@NonNull Context context, @IntRange(from = 1) int siteId) throws ConfigurationException {
        HashMap<String, String> siteIdParameters = new HashMap<>();
        siteIdParameters.put("siteid", String.valueOf(siteId));
        SCSRemoteConfigManager SCSRemoteConfigManager = new SCSRemoteConfigManager(this, "https://sdk.sascdn.com/api/config/sdkVersionIdPlaceholder/siteIdPlaceholder", siteIdParameters);
        init(context, siteId, SCSRemoteConfigManager);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof SCSConfiguration) {

            SCSConfiguration objConf = (SCSConfiguration) obj;

            // Only these seven fields take part. Remote parameters, the override URL, the feedback
            // config and the manager are ignored, and hashCode uses the same seven so the two stay
            // consistent.
            return  (
                this.optedOut == objConf.optedOut &&
                    this.testMode == objConf.testMode &&
                    this.siteId == objConf.siteId &&
                    this.networkId == objConf.networkId &&
                    ((this.location == null) ? (objConf.location == null) : this.location.equals(objConf.location)) &&
                    ((this.userId == null) ? (objConf.userId == null) : this.userId.equals(objConf.userId)) &&
                    ((this.baseUrl == null) ? (objConf.baseUrl == null) : this.baseUrl.equals(objConf.baseUrl))
            );
        }
        return false;
    }

    /**
     * Refreshes the remote configuration
     */
    @Deprecated
    public void loadConfig() {
        loadConfig(0);
    }

    public void loadConfig(int sdkVersionId) {
        loadConfig(sdkVersionId, false);
    }

    public void loadConfig(int sdkVersionId, boolean overrideTimeout) {
        // Before init has set a manager, every loadConfig overload is a no-op.
        if (remoteConfigManager != null) {
            remoteConfigManager.a(sdkVersionId, overrideTimeout);
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
                this.optedOut,
                this.testMode,
                this.location,
                this.userId,
                this.baseUrl,
                this.siteId,
                this.networkId
        });
    }

    /**
     * Refreshes the remote configuration
     */
    @Deprecated
    public void loadConfig(boolean overrideTimeout) {
        loadConfig(0, overrideTimeout);
    }

    /**
     * Return the configured additional parameters (Get request parameters) that will be added to the call
     *
     * @return the parameters internally defined or retrieved from the remote configuration
     */
    @NonNull
    public Map<String, String> getParameters() {
        // The live map is returned, so changes made by callers affect the configuration and later
        // requests.
        return getParameters;
    }

    /**
     * Return the configured additional parameters (Post request parameters) that will be added to the call
     *
     * @return the parameters internally defined or retrieved from the remote configuration
     */
    @NonNull
    public Map<String, Object> getAdditionalParameters() {
        return additionalParameters;
    }

    /**
     * Return the configured base URL that will be used for the ad calls
     *
     * @return the base URL defined internally, overriden by a tester or retrieved from the remote configuration
     */
    @NonNull
    public String getBaseUrl() {
        // An empty override counts as absent, so the remote or default baseUrl is used.
        return hasOverrideBaseUrl() ? overrideBaseUrl : baseUrl;
    }

    /**
     * Return the configured user id
     *
     * @return specified user id or null
     */
    @Nullable
    public String getUserId() {
        return userId;
    }

    /**
     * Return the location of the user used for ad calls
     *
     * @return specified location or null
     */
    @Nullable
    public Location getLocation() {
        return location;
    }

    /**
     * Return iab frameworks to be sent
     *
     * @return iab frameworks
     */
    @Nullable
    public String getIabFrameworks() {
        return getIabFrameworks(true);
    }
    @Nullable
    public String getIabFrameworks(boolean includeAll) {
        try {
            if (additionalParameters.containsKey("iabFrameworks")) {
                // The value must be an ArrayList. Any other type, or a null value, throws inside
                // this try and yields null.
                ArrayList<Integer> iabFrameworks = (ArrayList<Integer>) additionalParameters.get("iabFrameworks");
                // removeAll works on this copy so the list stored in additionalParameters is never
                // changed.
                ArrayList<Integer> clonedIabFrameworks = new ArrayList<Integer>(iabFrameworks);

                if (!includeAll) {
                    List<Integer> framesToRemove = Arrays.asList(1, 2);
                    clonedIabFrameworks.removeAll(framesToRemove);
                }

                // ArrayList.toString gives "[1, 2, 5, 6]"; stripping brackets and spaces gives
                // "1,2,5,6", or "5,6" when includeAll is false.
                String returnedFrameworks = clonedIabFrameworks.toString();
                returnedFrameworks = returnedFrameworks.replace("[", "");
                returnedFrameworks = returnedFrameworks.replace("]", "");
                returnedFrameworks = returnedFrameworks.replace(" ", "");
                return returnedFrameworks;
            }
        } catch (Exception ignored) { }
        return null;
    }

    /**
     * Return configuration parameters and data used to build the ad call request
     *
     * @return configuration parameters and data used to build the ad call request
     */
    @NonNull
    public AdCallRequestData buildRequest() {
        final Context context = AdUtils.getContext();
        // Throws when AdUtils holds no context; init is the method in this class that calls
        // AdUtils.init.
        if (context == null) {
            throw new IllegalStateException("Application context is null and was not initialized");
        }
        return new AdCallRequestData(context, getUserId());
    }

    /**
     * Return the configured network id for an ad request
     *
     * @return the network id defined internally or retrieved from the remote configuration
     */
    public int getNetworkId() {
        return networkId;
    }

    @NonNull
    public HashMap<String, String> getSiteIdParameters() {
        HashMap<String, String> getParameters = new HashMap<>();
        // Builds a new map on every call, e.g. siteId 1234 gives {"siteid"="1234"}.
        getParameters.put("siteid", String.valueOf(siteId));
        return getParameters;
    }
    /**
     * Return the configured site id
     *
     * @return the site id, 0 if it is not defined yet
     */
    public int getSiteId() {
        return siteId;
    }

    /**
     * Tell if the application is in test mode or not
     *
     * @return true if the application is in test mode, false otherwise
     */
    public boolean isTestMode() {
        return testMode;
    }

    // @exclude
    public boolean isRemoteConfigured() {
        return remoteConfigManager != null;
    }

    /**
     * Tell if the user choose to opt out or not
     *
     * @return true if the user choose the do not track feature, false otherwise
     */
    public boolean isOptedOut() {
        return optedOut;
    }

    // @exclude
    public boolean hasOverrideBaseUrl() {
        return overrideBaseUrl != null && overrideBaseUrl.length() > 0;
    }

    // @exclude
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * @deprecated Use {@link #setOverrideBaseUrl(String)} instead
     */
    @Deprecated
    public void setBaseUrl(@Nullable final String baseUrl) {
        setOverrideBaseUrl(baseUrl);
    }

    /**
     * Exception thrown by init() when the site id is invalid
     *
     */
    public class ConfigurationException extends RuntimeException {
        /**
         * This class is an inner, non-static class, so an instance needs an enclosing
         * SCSConfiguration. It is unchecked, so callers are not forced to catch it.
         */
        public ConfigurationException(String message) {
            super(message);
        }
    }
}
