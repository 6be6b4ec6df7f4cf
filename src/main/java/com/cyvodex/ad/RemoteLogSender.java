/*
 * Buffers log events as JSON and posts them to a remote HTTP endpoint, filtering each event by a
 * minimum level and a random per-level sampling rate. Events come from createEvent, which returns
 * null when the level is filtered out or the sample misses. write turns an accepted event and its
 * child nodes into JSON, queues it and at once flushes the queue through an asynchronous HTTP
 * call. The pending list is the lock for queueing and sending, while URL, headers, minimum level
 * and rates can be replaced at runtime from a plain map or a remote config object.
 */
package com.cyvodex.ad;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.util.a.g;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * remote logging service.
 *
 * <p>Use method: {@link RemoteLogSender#write(LogEvent, List)} for log recording.</p>
 *
 * <p>Use method: {@link RemoteLogSender#updateFromMap(Map)} or  {@link RemoteLogSender#applyRemoteConfig(SCSRemoteConfig.b)}
 * for remote setting of logging service parameters</p>
 *
 * <p>Use methods: {@link RemoteLogSender#setDebugSamplingRate(int)}, {@link RemoteLogSender#setInfoSamplingRate(int)},
 * {@link RemoteLogSender#setWarningSamplingRate(int)}, {@link RemoteLogSender#setErrorSamplingRate(int)} to set
 * sampling rate for logs.</p>
 *
 * <p>Use {@link RemoteLogSender#setUrl(String)} method to set the url of remote logging service.</p>
 */
public class RemoteLogSender implements LogService {

    /**
     * Tag passed to Logger2 for the local messages about building and sending logs.
     */
    public static final String TAG = "fn3";

    /**
     * Keys read from the map given to updateFromMap.
     */
    private static final String PARAMS_KEY_CUSTOM_HTTP_HEADERS = "customHTTPHeaders";
    private static final String PARAMS_KEY_URL = "URL";
    private static final String PARAMS_KEY_MIN_LOG_LEVEL = "minLogLevel";
    private static final String PARAMS_KEY_SENDING_LOGS_INTERVAL = "sendingLogsInterval";
    private static final String PARAMS_KEY_SAMPLING_RATE = "samplingRate";

    /**
     * Keys used both in incoming header entries and in the stored customHeaders maps.
     */
    private static final String INTERNAL_KEY_NAME = "name";
    private static final String INTERNAL_KEY_VALUE = "value";

    private static final String INTERNAL_KEY_DEBUG = "debug";
    private static final String INTERNAL_KEY_INFO = "info";
    private static final String INTERNAL_KEY_WARNING = "warning";
    private static final String INTERNAL_KEY_ERROR = "error";

    /**
     * Gives milliseconds and a numeric zone offset; with the UTC zone set in initDateFormat the
     * offset always reads +0000.
     */
    private static final String CONST_FULL_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * One minute in milliseconds; updateFromMap replaces it with a value given in seconds.
     */
    private static final long DEFAULT_SENDING_LOGS_INTERVAL = 60000;

    /**
     * Rates mean one in N: by default about one debug event in 10000 passes, and one in 100 for
     * warning and error.
     */
    private static final int DEFAULT_DEBUG_SAMPLING_RATE = 10000;
    private static final int DEFAULT_INFO_SAMPLING_RATE = 1000;
    private static final int DEFAULT_WARNING_SAMPLING_RATE = 100;
    private static final int DEFAULT_ERROR_SAMPLING_RATE = 100;

    /**
     * Serialized logs waiting to be sent; also the monitor that write, flush and the failure
     * callback lock on.
     */
    @NonNull
    public final List<JSONObject> pendingLogs = new ArrayList<>();
    /**
     * Each entry holds a header name under "name" and its value under "value"; null means no extra
     * headers.
     */
    @Nullable
    public List<Map<String, String>> customHeaders;

    /**
     * A rate of 0 turns that level off; isLoggable shows how other values act.
     */
    public int debugSamplingRate;
    public int infoSamplingRate;
    public int warningSamplingRate;
    public int errorSamplingRate;

    /**
     * Stored in milliseconds.
     */
    public long sendingIntervalMillis;

    @NonNull
    public LogEvent.LogLevel minLogLevel;

    @NonNull
    public SimpleDateFormat dateFormat;

    @NonNull
    public String source;

    @NonNull
    public String url;

    @NonNull
    public HttpClient httpClient;

    /**
     * Uses the shared client from AdUtils.
     */
    public RemoteLogSender(@NonNull String url, @NonNull String source) {
        this(url, source, AdUtils.getHttpClient());
    }

    /**
     * initialize sets url and the default settings before initDateFormat creates the format;
     * createEvent needs both, since timestamps come from dateFormat.
     */
    public RemoteLogSender(@NonNull String url, @NonNull String source, @NonNull HttpClient httpClient) {
        this.source = source;
        this.httpClient = httpClient;
        initialize(url);
        initDateFormat();
    }

    @Nullable
    @Override
    public LogEvent createEvent(@Nullable String tag, @NonNull LogEvent.LogLevel logLevel, @Nullable String message) {
        return createEvent(tag, logLevel, message, null, null);
    }

    @Nullable
    @Override
    public LogEvent createEvent(@Nullable String tag, @NonNull LogEvent.LogLevel logLevel,
                                @Nullable String message, @Nullable String data) {
        return createEvent(tag, logLevel, message, data, null);
    }

    @Nullable
    @Override
    public LogEvent createEvent(@Nullable String tag, @NonNull LogEvent.LogLevel logLevel,
                                @Nullable String message, @Nullable String data,
                                @Nullable List<LogNode> events) {
        // A null result means the event was filtered out, so callers must check it before write;
        // an accepted event carries the rate that let it through.
        if (this.isLoggable(logLevel))
            return new LogEvent(currentTimestamp(), tag, source, logLevel, getSamplingRateFor(logLevel),
                                message, data, events);
        else
            return null;
    }

    @Nullable
    @Override
    public LogEvent createEvent(@Nullable String tag, @NonNull LogEvent.LogLevel logLevel) {
        return createEvent(tag, logLevel, null, null);
    }

    public void setDebugSamplingRate(int debugSamplingRate) {
        this.debugSamplingRate = debugSamplingRate;
    }

    public void setInfoSamplingRate(int infoSamplingRate) {
        this.infoSamplingRate = infoSamplingRate;
    }

    public void setWarningSamplingRate(int warningSamplingRate) {
        this.warningSamplingRate = warningSamplingRate;
    }

    public void setErrorSamplingRate(int errorSamplingRate) {
        this.errorSamplingRate = errorSamplingRate;
    }

    @Override
    public void setMinLogLevel(@NonNull LogEvent.LogLevel minLogLevel) {
        this.minLogLevel = minLogLevel;
    }

    /**
     * A null argument leaves that rate as it is, and a negative one is clamped to 0, which turns
     * the level off; for example (null, -5, 50, null) keeps debug, turns info off and sets warning
     * to one in 50. The single setters above do not clamp.
     */
    @Override
    public void setSamplingRates(@Nullable Integer debugRate, @Nullable Integer infoRate,
                                 @Nullable Integer warningRate, @Nullable Integer errorRate) {
        if (debugRate != null)
            setDebugSamplingRate(Math.max(0, debugRate));
        if (infoRate != null)
            setInfoSamplingRate(Math.max(0, infoRate));
        if (warningRate != null)
            setWarningSamplingRate(Math.max(0, warningRate));
        if (errorRate != null)
            setErrorSamplingRate(Math.max(0, errorRate));
    }

    /**
     * A null JSON result drops the event after a local log line. Each write sends everything
     * pending, including logs put back after a failed send.
     */
    @Override
    public void write(@NonNull LogEvent parentLog, @Nullable List<LogNode> events) {
        synchronized (pendingLogs) {
            JSONObject json = JsonLogFactory.createJson(parentLog, events);
            if (json != null) {
                pendingLogs.add(json);
                flush();
            } else {
                Logger2.getInstance().log(TAG, "Unable to create JSON for log " + parentLog);
            }
        }
    }

    /**
     * The minimum level is checked first; then a random value in [0, Integer.MAX_VALUE) is taken
     * modulo the rate, so a rate of 100 lets about one event in 100 through. A rate of 0 returns
     * false before the division, and a rate of -1 leaves remainder 0 every time, so every event
     * passes.
     */
    public boolean isLoggable(@NonNull LogEvent.LogLevel logLevel) {
        if (logLevel.getLevel() < minLogLevel.getLevel())
            return false;

        int samplingRate = getSamplingRateFor(logLevel);

        return (samplingRate != 0) && (new Random().nextInt(Integer.MAX_VALUE) % samplingRate == 0);
    }

    /**
     * The snapshot is copied and the list cleared under the lock, so new writes can queue while
     * the asynchronous call runs; the request is built only from the snapshot.
     */
    public void flush() {
        synchronized (pendingLogs) {
            if (pendingLogs.size() > 0) {
                List<JSONObject> logs = new ArrayList<>(pendingLogs);
                pendingLogs.clear();

                HttpRequest request = buildRequest(logs);
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Logger2.getInstance().log(TAG, "logs not sent, retrying...");
                        // On failure the logs are put back so they are sent again
                        synchronized (pendingLogs) {
                            pendingLogs.addAll(logs);
                            onLogsSent(false);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull HttpResponse response)
                            throws IOException {
                        // On a response that is not successful the snapshot, already removed from
                        // the queue, is lost.
                        if (response.isSuccessful()) {
                            Logger2.getInstance().log(TAG, "logs sent successfully");
                            onLogsSent(true);
                        } else {
                            Logger2.getInstance().log(TAG, "logs not sent, discarding...");
                            // On an error response from the server the logs are discarded
                            onLogsSent(false);
                        }
                        // Closing the response frees its connection; any error while closing is
                        // ignored.
                        try {
                            response.close();
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Hook with an empty body, called after each send: true for a successful response, false for a
     * network failure or an error status.
     */
    public void onLogsSent(boolean success) {

    }

    /**
     * Keys that are absent or of the wrong type leave their setting unchanged. This locks the
     * instance, not pendingLogs.
     */
    public synchronized void updateFromMap(@NonNull Map<String, Object> map) {
        String remoteUrl = (String) map.get(PARAMS_KEY_URL);
        if (remoteUrl != null && !remoteUrl.isEmpty()) {
            url = remoteUrl;
        }

        // Only entries whose name and value are both non-empty strings are kept; a list with none
        // of them still replaces the headers, leaving customHeaders null.
        List<Map<String, String>> receivedCustomHeaders = null;
        Object customHeadersObject = map.get(PARAMS_KEY_CUSTOM_HTTP_HEADERS);
        if (customHeadersObject instanceof List) {
            for (Object headerObject : (List) customHeadersObject) {
                if (headerObject instanceof Map) {
                    Object internalKeyNameObject = ((Map) headerObject).get(INTERNAL_KEY_NAME);
                    Object internalKeyValueObject = ((Map) headerObject).get(INTERNAL_KEY_VALUE);

                    if (internalKeyNameObject instanceof String && !((String) internalKeyNameObject).isEmpty()
                        && internalKeyValueObject instanceof String && !((String) internalKeyValueObject).isEmpty()) {
                        if (receivedCustomHeaders == null)
                            receivedCustomHeaders = new ArrayList<>();

                        Map<String, String> customHeaderMap = new HashMap<>();
                        customHeaderMap.put(INTERNAL_KEY_NAME, (String) internalKeyNameObject);
                        customHeaderMap.put(INTERNAL_KEY_VALUE, (String) internalKeyValueObject);
                        receivedCustomHeaders.add(customHeaderMap);
                    }
                }
            }
            // set custom headers whatever they are
            customHeaders = receivedCustomHeaders;
        }

        Object minLogLevelObject = map.get(PARAMS_KEY_MIN_LOG_LEVEL);
        if (minLogLevelObject instanceof String) {
            // The string goes to logLevelByName, whose handling of unknown names decides the level
            // set here.
            minLogLevel = LogEvent.LogLevel.logLevelByName((String) minLogLevelObject);
        }

        Object sendingLogsIntervalObject = map.get(PARAMS_KEY_SENDING_LOGS_INTERVAL);
        if (sendingLogsIntervalObject instanceof Number) {
            // The value is in seconds: 30 becomes 30000 ms.
            sendingIntervalMillis = ((Number) sendingLogsIntervalObject).longValue() * 1000;
        }

        Object samplingObject = map.get(PARAMS_KEY_SAMPLING_RATE);
        // intValue truncates, so 2.7 becomes 2, and negative values are stored as they are,
        // without the clamping in setSamplingRates.
        if (samplingObject instanceof Map) {
            Object debugObject = ((Map) samplingObject).get(INTERNAL_KEY_DEBUG);
            Object infoObject = ((Map) samplingObject).get(INTERNAL_KEY_INFO);
            Object warningObject = ((Map) samplingObject).get(INTERNAL_KEY_WARNING);
            Object errorObject = ((Map) samplingObject).get(INTERNAL_KEY_ERROR);

            if (debugObject instanceof Number)
                debugSamplingRate = ((Number) debugObject).intValue();
            if (infoObject instanceof Number)
                infoSamplingRate = ((Number) infoObject).intValue();
            if (warningObject instanceof Number)
                warningSamplingRate = ((Number) warningObject).intValue();
            if (errorObject instanceof Number)
                errorSamplingRate = ((Number) errorObject).intValue();
        }
    }

    @Override
    public synchronized void applyRemoteConfig(@Nullable SCSRemoteConfig.b remoteConfig) {
        if (remoteConfig != null) {
            String remoteUrl = remoteConfig.f();
            if (remoteUrl != null && !remoteUrl.isEmpty())
                url = remoteUrl;

            minLogLevel = remoteConfig.g();

            Map<LogEvent.LogLevel, Integer> samplingMap = remoteConfig.h();
            Integer debug = samplingMap.get(LogEvent.LogLevel.DEBUG);
            debugSamplingRate = (debug != null) ? debug : -1;
            Integer info = samplingMap.get(LogEvent.LogLevel.INFO);
            infoSamplingRate = (info != null) ? info : -1;
            Integer warning = samplingMap.get(LogEvent.LogLevel.WARNING);
            warningSamplingRate = (warning != null) ? warning : -1;
            Integer error = samplingMap.get(LogEvent.LogLevel.ERROR);
            errorSamplingRate = (error != null) ? error : -1;
        } else {
            minLogLevel = LogEvent.LogLevel.NONE;
            debugSamplingRate = infoSamplingRate = warningSamplingRate = errorSamplingRate = -1;
        }
    }

    @NonNull
    public String getSource() {
        return source;
    }

    @Nullable
    public List<Map<String, String>> getCustomHeaders() {
        return customHeaders;
    }

    public int getDebugSamplingRate() {
        return debugSamplingRate;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public int getErrorSamplingRate() {
        return errorSamplingRate;
    }

    public int getInfoSamplingRate() {
        return infoSamplingRate;
    }

    public long getSendingIntervalMillis() {
        return sendingIntervalMillis;
    }

    @NonNull
    public LogEvent.LogLevel getMinLogLevel() {
        return minLogLevel;
    }

    public int getPendingCount() {
        return pendingLogs.size();
    }

    public int getWarningSamplingRate() {
        return warningSamplingRate;
    }

    /**
     * Locks the instance, like updateFromMap and applyRemoteConfig.
     */
    @Override
    public synchronized void setUrl(@NonNull String url) {
        this.url = url;
    }

    /**
     * Also resets the interval and all four rates, so calling it after a remote update discards
     * those settings; default headers and minimum level come from g.
     */
    public void initialize(@NonNull String url) {
        this.url = url;

        customHeaders = g.C;
        sendingIntervalMillis = DEFAULT_SENDING_LOGS_INTERVAL;
        debugSamplingRate = DEFAULT_DEBUG_SAMPLING_RATE;
        infoSamplingRate = DEFAULT_INFO_SAMPLING_RATE;
        warningSamplingRate = DEFAULT_WARNING_SAMPLING_RATE;
        errorSamplingRate = DEFAULT_ERROR_SAMPLING_RATE;
        minLogLevel = g.I;
    }

    /**
     * Any other level gives 0, which isLoggable treats as turned off.
     */
    public final int getSamplingRateFor(@NonNull LogEvent.LogLevel logLevel) {
        switch (logLevel) {
            case DEBUG:
                return debugSamplingRate;
            case INFO:
                return infoSamplingRate;
            case WARNING:
                return warningSamplingRate;
            case ERROR:
                return errorSamplingRate;
            default:
                return 0;
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so the shared instance is locked while it formats.
     */
    @NonNull
    public final String currentTimestamp() {
        SimpleDateFormat format = dateFormat;
        synchronized (format) {
            return format.format(new Date());
        }
    }

    public final void initDateFormat() {
        dateFormat = new SimpleDateFormat(CONST_FULL_TIMESTAMP, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * The JSON headers go first, then custom ones, skipping any with an empty name or value. The
     * body is the list's toString, which joins the objects into JSON array text such as [{...},
     * {...}].
     */
    @NonNull
    public final HttpRequest buildRequest(List<JSONObject> jsonLogs) {
        HttpRequest.Builder builder = new HttpRequest.Builder().url(url);

        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Accept", "application/json");

        if (customHeaders != null) {
            for (Map<String, String> customHeaderMap : customHeaders) {
                String name = customHeaderMap.get(INTERNAL_KEY_NAME);
                String value = customHeaderMap.get(INTERNAL_KEY_VALUE);

                if (name != null && !name.isEmpty() && value != null && !value.isEmpty()) {
                    builder.addHeader(name, value);
                }
            }
        }

        builder.method("POST", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                             jsonLogs.toString()));

        return builder.build();
    }
}
