/*
 * Tracks one ad request's lifecycle as timestamps from an injected clock and turns each reported
 * outcome into an event for a remote logger. Callbacks such as onAdCallStarted, onAdCallResponse,
 * onAdPlacementLoaded, onMediaRequested and the setters only store state. The log methods later
 * read that state to compute durations and to attach the request URL, post parameters and last
 * response body. Most log methods build their node list through buildParams and ask the remote
 * logger to create an event. The event is sent with the shared context fields only when creation
 * returns non-null. A duration is left out whenever its start timestamp was never recorded, so the
 * order of calls decides which measures appear.
 */
package com.cyvodex.ad;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SourceDebugExtension({"SMAP\nSASRemoteLoggerManagerImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SASRemoteLoggerManagerImpl.kt\ncom/callara/displaysdk/remotelogger/SASRemoteLoggerManagerImpl\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,786:1\n1#2:787\n*E\n"})
public final class AdEventLogger implements AdEventListener {

    // Format the caller asked for; sent as the expected format with each event, so a mismatch can
    // be compared against actualFormat.
    @NotNull
    public final AdType2 expectedFormat;

    @NotNull
    public final ContextInfo contextInfo;

    @NotNull
    public final SdkConfiguration sdkConfiguration;

    @NotNull
    public final RemoteLogger remoteLogger;

    // Clock in the same unit for every timestamp this class records itself; the default clock
    // gives epoch milliseconds, and biddingLoadedTime is the only time value supplied by a caller
    // instead.
    @NotNull
    public final Function0<Long> dateProvider;

    // Null until onAdCallStarted runs; copied into the ErrorNodes of the error, timeout and JSON
    // events.
    @Nullable2
    public String adCallUrlString;

    // Passed through MapUtility.copyOf into each ErrorNode when present; null is passed through as
    // null.
    @Nullable2
    public Map<String, ? extends Object> adCallPostParameters;

    // Start point for response_time; set by onAdCallStarted.
    @Nullable2
    public Long adCallStartTime;

    // Absolute time the response arrived, not a duration. response_time is this minus
    // adCallStartTime, for example 1300 - 1000 = 300.
    @Nullable2
    public Long responseTime;

    // Written by both onAdCallStarted and onAdPlacementLoaded, so the most recent of the two wins.
    @Nullable2
    public AdPlacement adPlacement;

    // Time onAdPlacementLoaded ran; rendering_time and the bidding delay are measured from it.
    @Nullable2
    public Long adPlacementTime;

    // Set by logAdLoadingSuccess; base for delay_between_load_and_show, and the fallback base for
    // click_time.
    @Nullable2
    public Long adLoadedTime;

    // Set by logAdShown; preferred over adLoadedTime as the click_time base.
    @Nullable2
    public Long adShownTime;

    // Set by onMediaRequested; logMediaInfo measures media_loading_time from it.
    @Nullable2
    public Long mediaRequestTime;

    // Forwarded as is to every logEvent call; kept separate from the per-call VAST parameters.
    @Nullable2
    public Map<String, ?> customParams;

    @Nullable2
    public String adapterName;

    // Raw body from the last onAdCallResponse. It is attached to most ErrorNodes, but the ad call
    // error and timeout events pass null in its place.
    @Nullable2
    public String responseString;

    // Stays empty until onRemoteConfig supplies a value; each createEvent call receives it.
    @NotNull
    public String adCallBaseUrl = "";

    // Given by setBiddingLoadedTime in the caller's time unit; used only for the
    // bidding-to-rendering delay.
    @Nullable2
    public Long biddingLoadedTime;

    // Appended by buildParams, but only while channelType is MEDIATION; setMediationInfo(null)
    // removes it.
    @Nullable2
    public MediationInfo mediationInfo;

    public boolean mediationFlag;

    // UNKNOWN until setActualFormat runs; logInvalidFormatResponse sends its own argument in its
    // place.
    @NotNull
    public AdType2 actualFormat = AdType2.UNKNOWN;

    // -1 until onRemoteConfig stores the config hash; events logged earlier carry -1.
    public long remoteConfigVersion = -1;

    // Decides whether buildParams appends mediationInfo, and is the channel sent with most events.
    @NotNull
    public RemoteLogger.ChannelType channelType = RemoteLogger.ChannelType.UNKNOWN;

    // Every parameter check runs before any field is assigned. No timing or request state is set
    // here, so all durations start out absent.
    public AdEventLogger(
            @NotNull AdType2 expectedFormatType,
            @NotNull ContextInfo contextInfo,
            @NotNull SdkConfiguration sdkConfiguration,
            @NotNull RemoteLogger remoteLogger,
            @NotNull Function0<Long> getDateLambda) {

        Intrinsics.checkNotNullParameter(expectedFormatType, "expectedFormatType");
        Intrinsics.checkNotNullParameter(contextInfo, "contextInfo");
        Intrinsics.checkNotNullParameter(sdkConfiguration, "sdkConfiguration");
        Intrinsics.checkNotNullParameter(remoteLogger, "remoteLogger");
        Intrinsics.checkNotNullParameter(getDateLambda, "getDateLambda");

        this.expectedFormat = expectedFormatType;
        this.contextInfo = contextInfo;
        this.sdkConfiguration = sdkConfiguration;
        this.remoteLogger = remoteLogger;
        this.dateProvider = getDateLambda;
    }

    // Default-argument constructor: bit 8 supplies the default logger, bit 16 the default clock
    public AdEventLogger(AdType2 adType2, ContextInfo contextInfo, SdkConfiguration sdkConfiguration, RemoteLogger remoteLoggerImpl, Function0 getDateLambda, int mask, DefaultConstructorMarker marker) {
        // Bits 8 and 16 replace the logger and clock arguments with defaults. For example, mask 24
        // replaces both, and mask 8 builds a RemoteLoggerImpl from the same contextInfo and
        // sdkConfiguration while keeping the given clock.
        this(adType2, contextInfo, sdkConfiguration, (mask & 8) != 0 ? new RemoteLoggerImpl(contextInfo, sdkConfiguration) : remoteLoggerImpl, (mask & 16) != 0 ? (() -> currentTime()) : getDateLambda);
    }

    public static final long currentTime() {
        // Wall-clock epoch milliseconds; this is the default clock when the constructor's bit 16
        // is set.
        return new Date().getTime();
    }

    // Copies the nodes in the order given and then appends mediationInfo last. For example,
    // buildParams(error, measure) on the MEDIATION channel with mediation info set gives [error,
    // measure, mediation]; on any other channel it gives [error, measure].
    public final List<LogNode> buildParams(LogNode... logNodeArr) {
        List mutableList = AbstractUtility.toMutableList(logNodeArr);
        MediationInfo mediationNode = this.mediationInfo;

        if (mediationNode != null && channelType == RemoteLogger.ChannelType.MEDIATION) {
            mutableList.add(mediationNode);
        }
        return mutableList;
    }

    // Example: start 1000, response 1300, placement 1500, now 1900 gives response_time 300,
    // rendering_time 400 and total_loading_time 700; with bidding at 1200 the bidding delay is
    // 1500 - 1200 = 300.
    @Override
    public void logAdLoadingSuccess() {

        long loadedTime = dateProvider.invoke();

        Number placementTimeNumber = adPlacementTime;

        Long placementTimeLong = null;

        // rendering_time needs only the placement time and is measured up to now.
        if (placementTimeNumber != null) {
            placementTimeLong = loadedTime - placementTimeNumber.longValue();
        }

        Long responseTimeLong = null;
        Number callStartTime = adCallStartTime;
        Number callResponseTime = responseTime;

        // response_time needs both ends of the call; if either is missing it is left out.
        if (callStartTime != null) {
            long time = callStartTime.longValue();
            if (callResponseTime != null) {
                responseTimeLong = callResponseTime.longValue() - time;
            }
        }

        // Stored even when no measure can be computed, so logAdShown and logAdClicked still get a
        // base.
        this.adLoadedTime = loadedTime;

        Map<String, Object> params = new LinkedHashMap<>();

        if (responseTimeLong != null) {
            params.put("response_time", responseTimeLong.longValue());
        }

        if (placementTimeLong != null) {
            params.put("rendering_time", placementTimeLong.longValue());
        }

        // Total is the sum of the two intervals, not now minus start, so the gap between response
        // and placement is not counted.
        if (responseTimeLong != null && placementTimeLong != null) {
            params.put("total_loading_time", responseTimeLong + placementTimeLong);
        }

        Number biddingTime = biddingLoadedTime;

        // Independent of now; the value is negative when the bidding time is later than the
        // placement time.
        if (biddingTime != null) {
            long biddingLoadedTime = biddingTime.longValue();

            Number adPlacementNumber = this.adPlacementTime;
            if (adPlacementNumber != null) {
                long adPlacementTime = adPlacementNumber.longValue();
                params.put("delay_between_bidding_loading_and_rendering", adPlacementTime - biddingLoadedTime);
            }
        }

        MeasureLogNode loadingMeasures = new MeasureLogNode(params);

        List<LogNode> logNodes = buildParams(loadingMeasures);

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdLoadingSuccessEvent.description,
                LogEvent.LogLevel.INFO,
                EventNames.AdLoadingSuccessEvent.eventName,
                adCallBaseUrl,
                logNodes);

        // A null event from createEvent means nothing is sent; the same guard appears in each log
        // method.
        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }

    }

    // Overwrites the previous call's start, URL and parameters, but leaves responseString and
    // responseTime as they were until the next response arrives.
    @Override
    public void onAdCallStarted(
            @NotNull AdPlacement adPlacement,
            @NotNull String adCallUrlString,
            @NotNull Map<String, ? extends Object> adCallPostParameters) {

        Intrinsics.checkNotNullParameter(adPlacement, "adPlacement");
        Intrinsics.checkNotNullParameter(adCallUrlString, "adCallUrlString");
        Intrinsics.checkNotNullParameter(adCallPostParameters, "adCallPostParameters");

        this.adCallStartTime = dateProvider.invoke();
        this.adPlacement = adPlacement;
        this.adCallUrlString = adCallUrlString;
        this.adCallPostParameters = adCallPostParameters;
    }

    @Override
    public void logMediationError(@NotNull Exception exception) {

        Intrinsics.checkNotNullParameter(exception, "exception");

        // Error text is exception.toString(); the node also carries the last response, the URL and
        // a copy of the post parameters.
        List<LogNode> logNodes = buildParams(new ErrorNode(
                exception.toString(),
                responseString,
                adCallUrlString,
                adCallPostParameters != null ? MapUtility.copyOf(adCallPostParameters) : null));

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdMediationErrorEvent.description,
                LogEvent.LogLevel.ERROR,
                EventNames.AdMediationErrorEvent.eventName,
                adCallBaseUrl,
                logNodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }
    }

    @Override
    public void logInvalidFormatResponse(@NotNull AdType2 actualFormatType) {

        Intrinsics.checkNotNullParameter(actualFormatType, "actualFormatType");

        List<LogNode> nodes = ListUtility.listOf(new ErrorNode(
                EventNames.AdInvalidFormatErrorEvent.description,
                responseString,
                adCallUrlString,
                adCallPostParameters != null ? MapUtility.copyOf(adCallPostParameters) : null));

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdInvalidFormatErrorEvent.description,
                LogEvent.LogLevel.ERROR,
                EventNames.AdInvalidFormatErrorEvent.eventName,
                adCallBaseUrl,
                nodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormatType,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }
    }

    @Override
    public void onAdCallResponse(@NotNull String responseString, boolean isNoAd) {

        Intrinsics.checkNotNullParameter(responseString, "responseString");

        long responseTimeValue = dateProvider.invoke();

        this.responseTime = responseTimeValue;

        Map<String, Object> map = new LinkedHashMap<>();

        Number startTime = adCallStartTime;

        if (startTime != null) {
            long timeValue = startTime.longValue();
            map.put("response_time", responseTimeValue - timeValue);
        }

        // Size counts encoded UTF-8 bytes, not characters.
        Charset charset = Charsets.UTF_8;
        byte[] utf8Bytes = responseString.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(utf8Bytes, "getBytes(...)");

        map.put("response_size", utf8Bytes.length);

        MeasureLogNode logNode = new MeasureLogNode(map);

        // This local shadows the field. The event is sent as NOAD or AD_RESPONSE, while
        // buildParams still reads the unchanged field to decide on mediation info.
        RemoteLogger.ChannelType channelType = isNoAd
                ? RemoteLogger.ChannelType.NOAD
                : RemoteLogger.ChannelType.AD_RESPONSE;

        // Stored so that later error events carry this body.
        this.responseString = responseString;

        List<LogNode> logNodes = buildParams(
                logNode);

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdCallResponseEvent.description,
                LogEvent.LogLevel.INFO,
                EventNames.AdCallResponseEvent.eventName,
                adCallBaseUrl,
                logNodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }

    }

    @Override
    public void setChannelType(@NotNull RemoteLogger.ChannelType channelType) {
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        this.channelType = channelType;
    }

    // The name argument becomes the event description, description goes into the VastErrorNode,
    // and the event name is always vast_error. vastCustomParams travel in the node, separate from
    // customParams.
    @Override
    public void logVastError(
            @NotNull String name,
            @NotNull String description,
            int errorCode,
            int videoPosition,
            @Nullable2 String vastErrorUrlString,
            @Nullable2 Map<String, ? extends Object> vastCustomParams) {

        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");

        VastErrorNode errorNode = new VastErrorNode(description, vastErrorUrlString, errorCode, videoPosition, (Map) vastCustomParams);
        List<LogNode> logNodes = buildParams(errorNode);

        LogEvent event = remoteLogger.createEvent(
                name,
                LogEvent.LogLevel.ERROR,
                EventNames.VastErrorEvent.eventName,
                adCallBaseUrl,
                logNodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }
    }

    @Override
    public void logOmApiError(
            @Nullable2 Exception exception,
            @Nullable2 String omidAdSessionPartnerName,
            @Nullable2 String omidAdSessionPartnerVersion,
            @NotNull OmidInfoNode.ImplementationType implementationType) {

        Intrinsics.checkNotNullParameter(implementationType, "implementationType");

        OmidInfoNode omidInfoNode = new OmidInfoNode(
                omidAdSessionPartnerName,
                omidAdSessionPartnerVersion,
                implementationType);

        // String.valueOf turns a null exception into the text "null" instead of failing; nodes are
        // ordered omid, error, then any mediation info.
        ErrorNode errorNode = new ErrorNode(
                String.valueOf(exception),
                responseString,
                adCallUrlString,
                adCallPostParameters != null ? MapUtility.copyOf(adCallPostParameters) : null);

        List<LogNode> logNodes = buildParams(omidInfoNode, errorNode);

        LogEvent event = remoteLogger.createEvent(
                EventNames.OmApiErrorEvent.description,
                LogEvent.LogLevel.ERROR,
                EventNames.OmApiErrorEvent.eventName,
                adCallBaseUrl,
                logNodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }
    }

    @Override
    public void onMediaRequested() {

        this.mediaRequestTime = dateProvider.invoke();
    }

    @Override
    public void logLoadingTimeout(@NotNull Exception exception) {

        Intrinsics.checkNotNullParameter(exception, "exception");

        // response_time is added only when both start and response exist. Otherwise the measure
        // node is still attached with an empty map.
        Map<String, Object> map = new LinkedHashMap<>();

        Number startTime = adCallStartTime;
        if (startTime != null) {
            long start = startTime.longValue();

            Number end = responseTime;
            if (end != null) {
                long responseTimeValue = end.longValue();
                map.put("response_time", responseTimeValue - start);
            }
        }

        // From here the local name hides the responseTime field; the node goes after the error
        // node in the list.
        MeasureLogNode responseTime = new MeasureLogNode(map);

        ErrorNode errorNode = new ErrorNode(
                exception.toString(),
                responseString,
                adCallUrlString,
                adCallPostParameters != null ? MapUtility.copyOf(adCallPostParameters) : null);

        List<LogNode> logNodes = buildParams(errorNode, responseTime);

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdLoadingTimeoutEvent.description,
                LogEvent.LogLevel.WARNING,
                EventNames.AdLoadingTimeoutEvent.eventName,
                adCallBaseUrl,
                logNodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }

    }

    // Takes a snapshot of the params' getters at call time; null clears any earlier mediation
    // info.
    @Override
    public void setMediationInfo(@Nullable2 AdEventListener.MediationParams params) {

        if (params != null) {
            this.mediationInfo = new MediationInfo(
                    params.getName(),
                    params.getVersion(),
                    params.getParams(),
                    params.getFormat());
        } else {
            this.mediationInfo = null;
        }
    }

    @Override
    public void logAdCallTimeout(@NotNull Exception exception) {

        Intrinsics.checkNotNullParameter(exception, "exception");

        // The response body is passed as null here, and the URL and parameters from
        // onAdCallStarted are still attached.
        ErrorNode errorNode = new ErrorNode(
                exception.toString(),
                null,
                adCallUrlString,
                adCallPostParameters != null ? MapUtility.copyOf(adCallPostParameters) : null);

        List<LogNode> logNodes = buildParams(errorNode);

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdCallTimeoutEvent.description,
                LogEvent.LogLevel.WARNING,
                EventNames.AdCallTimeoutEvent.eventName,
                adCallBaseUrl,
                logNodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }
    }

    // Logged at DEBUG level with only the OMID node plus any mediation info.
    @Override
    public void logOmidInfo(
            @Nullable2 String omidAdSessionPartnerName,
            @Nullable2 String omidAdSessionPartnerVersion,
            @NotNull OmidInfoNode.ImplementationType implementationType) {

        Intrinsics.checkNotNullParameter(implementationType, "implementationType");

        OmidInfoNode node = new OmidInfoNode(
                omidAdSessionPartnerName,
                omidAdSessionPartnerVersion,
                implementationType);

        List<LogNode> logNodes = buildParams(node);

        LogEvent event = remoteLogger.createEvent(
                EventNames.OmidInfoEvent.description,
                LogEvent.LogLevel.DEBUG,
                EventNames.OmidInfoEvent.eventName,
                adCallBaseUrl,
                logNodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }
    }

    @Override
    public void logMediaInfo(
            @NotNull MediaInfoNode.MediaType mediaType,
            @NotNull MediaInfoNode.ContainerType containerType,
            @NotNull String mediaUrl,
            long bitrate,
            long width,
            long height,
            long duration) {

        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        Intrinsics.checkNotNullParameter(containerType, "containerType");
        Intrinsics.checkNotNullParameter(mediaUrl, "mediaUrl");

        // Example: request at 2000 and now 2600 give media_loading_time 600. The media fields are
        // passed through unchanged, and without onMediaRequested the measure map is empty.
        Map<String, Object> map = new LinkedHashMap<>();

        Number startTime = mediaRequestTime;

        if (startTime != null) {

            long timeValue = startTime.longValue();
            long loadingMedia = dateProvider.invoke();

            map.put("media_loading_time", loadingMedia - timeValue);
        }

        MeasureLogNode measureLogNode = new MeasureLogNode(map);

        MediaInfoNode mediaInfoNode = new MediaInfoNode(
                mediaType,
                containerType,
                mediaUrl,
                bitrate,
                width,
                height,
                duration);

        List<LogNode> logNodes = buildParams(measureLogNode, mediaInfoNode);

        LogEvent event = remoteLogger.createEvent(
                EventNames.MediaInfoEvent.description,
                LogEvent.LogLevel.INFO,
                EventNames.MediaInfoEvent.eventName,
                adCallBaseUrl,
                logNodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }
    }

    @Override
    public void logAdCallError(@NotNull Exception exception) {

        Intrinsics.checkNotNullParameter(exception, "exception");

        // The response body is passed as null, as in logAdCallTimeout.
        ErrorNode errorNode = new ErrorNode(
                exception.toString(),
                null,
                adCallUrlString,
                adCallPostParameters != null ? MapUtility.copyOf(adCallPostParameters) : null);

        List<LogNode> logNodes = buildParams(errorNode);

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdCallErrorEvent.description,
                LogEvent.LogLevel.ERROR,
                EventNames.AdCallErrorEvent.eventName,
                adCallBaseUrl,
                logNodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }
    }

    @Override
    public void setAdapterName(@Nullable2 String name) {

        // Null is accepted and sent as is with later events.
        this.adapterName = name;
    }

    @Override
    public void logAdClicked() {

        Map<String, Object> map = new LinkedHashMap<>();

        // Example: loaded 5000, shown 6000, click 6500 gives click_time 500; if the ad was never
        // shown it gives 1500 from the load, and if neither is set the map stays empty.
        Number start = adShownTime != null ? adShownTime : adLoadedTime ;

        if (start != null) {

            long timeValue = start.longValue();
            long now = dateProvider.invoke();

            map.put("click_time", now - timeValue);
        }

        MeasureLogNode logNode = new MeasureLogNode(map);

        List<LogNode> logNodes = buildParams(logNode);

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdClickedEvent.description,
                LogEvent.LogLevel.INFO,
                EventNames.AdClickedEvent.eventName,
                adCallBaseUrl,
                logNodes
        );

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag
            );
        }
    }

    @Override
    public void logAdShown() {

        // Each call overwrites the shown time, so clicks measure from the latest show.
        this.adShownTime = dateProvider.invoke();

        Map<String, Object> map = new LinkedHashMap<>();

        Number start = adLoadedTime;

        if (start != null) {

            long timeValue = start.longValue();
            // A second clock reading taken after adShownTime was stored. Example: loaded 4000 and
            // now 4300 give delay_between_load_and_show 300.
            long loadedTime = dateProvider.invoke();

            map.put("delay_between_load_and_show", loadedTime - timeValue);
        }

        MeasureLogNode logNode = new MeasureLogNode(map);

        List<LogNode> logNodes = buildParams(logNode);

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdShownEvent.description,
                LogEvent.LogLevel.INFO,
                EventNames.AdShownEvent.eventName,
                adCallBaseUrl,
                logNodes
        );

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag
            );
        }
    }

    @Override
    public void setCustomParams(@Nullable2 Map<String, ?> customParameters) {

        // Stores the caller's map reference as is; it is read again at each later logEvent.
        this.customParams = customParameters;

    }

    @Override
    public void logAdResponseJsonError(@NotNull Exception exception) {

        Intrinsics.checkNotNullParameter(exception, "exception");

        ErrorNode node = new ErrorNode(
                exception.toString(),
                responseString,
                adCallUrlString,
                adCallPostParameters != null ? MapUtility.copyOf(adCallPostParameters) : null);

        List<LogNode> logNodes = buildParams(node);

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdJsonParsingErrorEvent.description,
                LogEvent.LogLevel.ERROR,
                EventNames.AdJsonParsingErrorEvent.eventName,
                adCallBaseUrl,
                logNodes
        );

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag
            );
        }
    }

    @Override
    public void onRemoteConfig(@Nullable2 SCSRemoteConfig.b remoteConfig, long hash, @NotNull String adCallBaseUrl, boolean mediationFlag) {

        Intrinsics.checkNotNullParameter(adCallBaseUrl, "adCallBaseUrl");

        this.remoteLogger.applyRemoteConfig(remoteConfig);
        this.adCallBaseUrl = adCallBaseUrl;
        this.remoteConfigVersion = hash;
        this.mediationFlag = mediationFlag;
    }

    @Override
    public void logAdLoadingError(@NotNull Exception exception) {

        Intrinsics.checkNotNullParameter(exception, "exception");

        ErrorNode node = new ErrorNode(
                exception.toString(),
                responseString,
                adCallUrlString,
                adCallPostParameters != null ? MapUtility.copyOf(adCallPostParameters) : null);

        List<LogNode> logNodes = buildParams(node);

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdLoadingErrorEvent.description,
                LogEvent.LogLevel.ERROR,
                EventNames.AdLoadingErrorEvent.eventName,
                adCallBaseUrl,
                logNodes
        );

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag
            );
        }
    }

    @Override
    public void setActualFormat(@NotNull AdType2 adFormatType) {

        Intrinsics.checkNotNullParameter(adFormatType, "adFormatType");

        this.actualFormat = adFormatType;
    }

    @Override
    public void setBiddingLoadedTime(long time) {

        // Unit must match the clock, since the bidding delay subtracts this from adPlacementTime.
        this.biddingLoadedTime = time;

    }

    @Override
    public void logInvalidAdAdapterError(@NotNull Exception error) {

        Intrinsics.checkNotNullParameter(error, "exception");

        // Carries the same context as the other ErrorNodes, including the last response body.
        ErrorNode errorNode = new ErrorNode(
                error.toString(),
                responseString,
                adCallUrlString,
                adCallPostParameters != null ? MapUtility.copyOf(adCallPostParameters) : null);

        List<LogNode> logNodes = buildParams(errorNode);

        LogEvent event = remoteLogger.createEvent(
                EventNames.AdInvalidAdAdapterErrorEvent.description,
                LogEvent.LogLevel.ERROR,
                EventNames.AdInvalidAdAdapterErrorEvent.eventName,
                adCallBaseUrl,
                logNodes);

        if (event != null) {

            remoteLogger.logEvent(
                    event,
                    remoteConfigVersion,
                    adPlacement,
                    expectedFormat,
                    actualFormat,
                    customParams,
                    adapterName,
                    channelType,
                    mediationFlag);
        }

    }

    @Override
    public void onAdPlacementLoaded(@NotNull AdPlacement adPlacement) {

        Intrinsics.checkNotNullParameter(adPlacement, "adPlacement");

        this.adPlacementTime = dateProvider.invoke();
        this.adPlacement = adPlacement;
    }

    // Holds a fixed eventName and description for each event. VastErrorEvent has only a name,
    // because logVastError takes its description from the caller.
    public static final class EventNames {
        public static final EventNames INSTANCE = new EventNames();

        public static final class AdCallErrorEvent {
            public static final AdCallErrorEvent INSTANCE = new AdCallErrorEvent();
            public static final String eventName = "ad_call_error";
            public static final String description = "Ad call error";

            private AdCallErrorEvent() {
            }
        }

        public static final class AdCallResponseEvent {
            public static final AdCallResponseEvent INSTANCE = new AdCallResponseEvent();
            public static final String eventName = "ad_call_response";
            public static final String description = "Ad call response";

            private AdCallResponseEvent() {
            }
        }

        public static final class AdCallTimeoutEvent {
            public static final AdCallTimeoutEvent INSTANCE = new AdCallTimeoutEvent();
            public static final String eventName = "ad_call_timeout";
            public static final String description = "Ad call timeout";

            private AdCallTimeoutEvent() {
            }
        }

        public static final class AdClickedEvent {
            public static final AdClickedEvent INSTANCE = new AdClickedEvent();
            public static final String eventName = "ad_clicked";
            public static final String description = "Ad clicked";

            private AdClickedEvent() {
            }
        }

        public static final class AdLoadingErrorEvent {
            public static final AdLoadingErrorEvent INSTANCE = new AdLoadingErrorEvent();
            public static final String eventName = "ad_loading_error";
            public static final String description = "Ad loading error";

            private AdLoadingErrorEvent() {
            }
        }

        public static final class AdLoadingSuccessEvent {
            public static final AdLoadingSuccessEvent INSTANCE = new AdLoadingSuccessEvent();
            public static final String eventName = "ad_loading_success";
            public static final String description = "Ad loading success";

            private AdLoadingSuccessEvent() {
            }
        }

        public static final class AdLoadingTimeoutEvent {
            public static final AdLoadingTimeoutEvent INSTANCE = new AdLoadingTimeoutEvent();
            public static final String eventName = "ad_loading_timeout";
            public static final String description = "Ad loading timeout";

            private AdLoadingTimeoutEvent() {
            }
        }

        public static final class AdInvalidAdAdapterErrorEvent {
            public static final AdInvalidAdAdapterErrorEvent INSTANCE = new AdInvalidAdAdapterErrorEvent();
            public static final String eventName = "ad_response_invalid_ad_adapter_error";
            public static final String description = "Ad response invalid ad adapter error";

            private AdInvalidAdAdapterErrorEvent() {
            }
        }

        public static final class AdInvalidFormatErrorEvent {
            public static final AdInvalidFormatErrorEvent INSTANCE = new AdInvalidFormatErrorEvent();
            public static final String eventName = "ad_response_invalid_format_error";
            public static final String description = "Ad response invalid format error";

            private AdInvalidFormatErrorEvent() {
            }
        }

        public static final class AdJsonParsingErrorEvent {
            public static final AdJsonParsingErrorEvent INSTANCE = new AdJsonParsingErrorEvent();
            public static final String eventName = "ad_response_json_parsing_error";
            public static final String description = "Ad response JSON parsing error";

            private AdJsonParsingErrorEvent() {
            }
        }

        public static final class AdShownEvent {
            public static final AdShownEvent INSTANCE = new AdShownEvent();
            public static final String eventName = "ad_shown";
            public static final String description = "Ad shown";

            private AdShownEvent() {
            }
        }

        public static final class MediaInfoEvent {
            public static final MediaInfoEvent INSTANCE = new MediaInfoEvent();
            public static final String eventName = "media_info";
            public static final String description = "Media info";

            private MediaInfoEvent() {
            }
        }

        public static final class AdMediationErrorEvent {
            public static final AdMediationErrorEvent INSTANCE = new AdMediationErrorEvent();
            public static final String eventName = "ad_mediation_error";
            public static final String description = "Ad mediation error";

            private AdMediationErrorEvent() {
            }
        }

        public static final class OmApiErrorEvent {
            public static final OmApiErrorEvent INSTANCE = new OmApiErrorEvent();
            public static final String eventName = "om_api_error";
            public static final String description = "Open Measurement API Error";

            private OmApiErrorEvent() {
            }
        }

        public static final class OmidInfoEvent {
            public static final OmidInfoEvent INSTANCE = new OmidInfoEvent();
            public static final String eventName = "omid_info";
            public static final String description = "Open Measurement Interface Definition info";

            private OmidInfoEvent() {
            }
        }

        public static final class VastErrorEvent {
            public static final VastErrorEvent INSTANCE = new VastErrorEvent();
            public static final String eventName = "vast_error";

            private VastErrorEvent() {
            }
        }

        private EventNames() {
        }
    }
}
