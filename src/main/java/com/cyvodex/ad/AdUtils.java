/*
 * Static helpers shared by the ad code: JSON array conversion, macro substitution in tracking
 * URLs, hashing, device and app facts, and two lazily built HTTP clients. init runs its work once
 * and first picks an advertising-ID provider, either a Play services one or a class loaded by
 * name. It then records television and device-feature flags. The provider is later queried by
 * reflection in getAdvertisingId, getAutomaticLocation and isLimitedAdTracking, all synchronized
 * on the class. Several context-taking methods also store the application context through
 * setContext, which getContext returns. Both HTTP clients are built on first use under their own
 * locks and overwrite each request's User-Agent with the system value.
 */
package com.cyvodex.ad;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class containing miscellaneous utility methods
 */
public class AdUtils {

    public static final int ERROR_CODE_0 = 0;

    public static final int ERROR_CODE_1 = 1;

    public static final int ERROR_CODE_2 = 2;

    public static final int ERROR_CODE_3 = 3;

    public static final int ERROR_CODE_4 = 4;

    public static final int ERROR_CODE_5 = 5;

    public static final int ERROR_CODE_6 = 6;

    public static final String LOG_TAG = "tn3";

    public static final String USER_AGENT_HEADER = "User-Agent";

    public static final boolean LOGGING_ENABLED = false;

    public static final String UNKNOWN_USER_AGENT = "unknownUserAgent";

    public static final String UNKNOWN_PACKAGE = "unknown package";

    public static final String UNKNOWN_APP = "unknown app";

    /**
     * Set only by init, from the UI mode manager's current mode type.
     */
    public static boolean isTelevision;
    /**
     * Set only by init, from the package manager's system-feature check.
     */
    public static boolean isFireTv;
    /**
     * Object that the reflective getters call by method name; null until initAdvertisingProvider
     * finds one, in which case those getters return their defaults.
     */
    public static Object advertisingProvider;
    /**
     * Created lazily by getMainHandler on the main looper.
     */
    public static Handler mainHandler;
    /**
     * Result of the Play services check in initAdvertisingProvider; left at its previous value
     * when that check throws.
     */
    public static boolean playServicesAvailable;
    /**
     * Set by init before its work begins, so the work runs once.
     */
    public static boolean initialized;
    /**
     * Guards httpClientWithUserAgent in its getter and setter.
     */
    public static Object clientWithUserAgentLock = new Object();
    /**
     * Guards httpClient in its getter and setter.
     */
    public static Object clientLock = new Object();
    public static AdHttpClient httpClientWithUserAgent;
    public static AdHttpClient httpClient;
    /**
     * Application context stored by setContext; null until some method has called setContext with
     * a non-null context.
     */
    @Nullable
    public static Context applicationContext;

    /**
     * Receives the JSON-encoded result string that WebView hands back after evaluating a script,
     * on the main thread.
     */
    public interface JavascriptResultCallback {
        void onResult(@NonNull String result);
    }

    /**
     * Casts each element to String; an element that is not a String leaves null in its slot, so
     * the result always has the input's length, e.g. ["a", 5] gives {"a", null}. Returns null only
     * for a null array.
     */
    @Nullable
    public static String[] toStringArray(@Nullable final JSONArray jsonArray) {
        String[] output = null;
        if (jsonArray != null) {
            final int size = jsonArray.length();
            output = new String[size];
            for (int i = 0; i < size; i++) {
                try {
                    output[i] = (String) jsonArray.get(i);
                } catch (final JSONException | ClassCastException ignored) {
                }
            }

        }
        return output;
    }

    /**
     * Same shape as toStringArray but reads each element as a Number; a non-numeric element leaves
     * 0.0, e.g. [1, "x", 2.5] gives {1.0, 0.0, 2.5}.
     */
    @Nullable
    public static double[] toDoubleArray(@Nullable final JSONArray jsonArray) {
        double[] output = null;
        if (jsonArray != null) {
            final int size = jsonArray.length();
            output = new double[size];
            for (int i = 0; i < size; i++) {
                try {
                    output[i] = ((Number) jsonArray.get(i)).doubleValue();
                } catch (final JSONException | ClassCastException ignored) {
                }
            }

        }
        return output;
    }

    /**
     * Replaces the ERRORCODE macro in each tracking URL using {@link MacroReplacer} and hands the
     * result to the given callback.
     *
     * @param trackUrls     The list of tracking URLs.
     * @param errorCode     The error code to put into the tracking URLs.
     * @param trackCallback Receives each tracking URL; nothing is done when it is null.
     */
    public static void trackUrls(@NonNull final List<String> trackUrls, final int errorCode, @Nullable final TrackerCallback trackCallback) {
        if (trackCallback == null) {
            return;
        }

        // One map serves every URL: errorCode 3 puts "3" under ERRORCODE, and MacroReplacer
        // substitutes it into each URL in list order.
        final Map<String, String> macroValues = new HashMap<>();
        macroValues.put("ERRORCODE", String.valueOf(errorCode));

        for (String trackUrl : trackUrls) {
            trackCallback.track(MacroReplacer.replace(trackUrl, macroValues), true);
        }
    }

    /**
     * Does nothing, and never calls back, when the WebView or script is null or the script is
     * empty. The evaluation is always posted to the main handler because WebView must be used on
     * the UI thread, so it runs later even when called from the main thread; a null callback just
     * drops the result.
     */
    public static void evaluateJavascript(@Nullable final WebView webView, @Nullable final String script, @Nullable final JavascriptResultCallback callback) {

        if (webView != null && script != null && script.length() != 0) {

            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (callback != null) {
                                callback.onResult(value);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Keeps the application context rather than the given one, so a short-lived context such as an
     * Activity is not held in this static field; null is ignored and the earlier value kept.
     */
    public static void setContext(final Context androidContext) {
        if (androidContext != null) {
            applicationContext = androidContext.getApplicationContext();
        }
    }

    /**
     * Retrieve the advertising ID of the user through the advertising provider.
     *
     * @param context An Android context passed to the advertising provider
     * @return {@code String} representing the Advertising ID of the user, or null if there is no provider,
     * retrieving it fails or the ID is all zeros.
     */
    @Nullable
    public static synchronized String getAdvertisingId(@NonNull final Context context) {
        String advId = null;
        if (advertisingProvider != null) {
            try {
                //noinspection JavaReflectionMemberAccess
                final Method method = advertisingProvider.getClass().getDeclaredMethod("getAdvertisingID", Context.class);
                // getDeclaredMethod finds only methods declared on the provider's own class, not
                // inherited ones; any failure, including a result that is not a String, is logged
                // and leaves null.
                advId = (String) method.invoke(advertisingProvider, context);
                // sanity check
                if ("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(advId)) {
                    advId = null;
                }
            } catch (final Exception e) {
                Logger2.getInstance().log(LOG_TAG, "Can not retrieve advertising ID due to Exception: " + e);
            }
        }
        return advId;
    }

    /**
     * Retrieve the application name from an Android context.
     *
     * @param context An Android context from which to retrieve the app name
     * @return {@code String} representing the application name
     */
    @NonNull
    public static String getAppName(@NonNull final Context context) {
        // Also stores the application context for later getContext calls.
        setContext(context);
        final PackageManager packageManager = context.getPackageManager();
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        return packageManager.getApplicationLabel(applicationInfo).toString();
    }

    /**
     * Retrieve the application package name from an Android context.
     *
     * @param context An Android context from which to retrieve the package name
     * @return {@code String} representing the application package name
     */
    @NonNull
    public static String getAppPackageName(@NonNull final Context context) {
        setContext(context);
        return context.getPackageName();
    }

    /**
     * Asks the provider for a location through reflection, as getAdvertisingId does; returns null
     * with no provider or on any exception.
     */
    @Nullable
    public static synchronized Location getAutomaticLocation() {
        Location location = null;
        if (advertisingProvider != null) {
            try {
                //noinspection JavaReflectionMemberAccess
                final Method method = advertisingProvider.getClass().getDeclaredMethod("getPlatformLocation");
                location = (Location) method.invoke(advertisingProvider);
            } catch (final Exception e) {
                Logger2.getInstance().log(LOG_TAG, "Can not retrieve automatic location due to Exception: " + e);
            }
        }
        return location;
    }

    /**
     * Digests the string's bytes in the platform default charset and writes each byte as two
     * lowercase hex digits, so MD5 gives 32 characters and SHA-256 gives 64. An unknown algorithm
     * name throws NoSuchAlgorithmException to the caller.
     */
    public static String hashString(String string, String algorithm) throws NoSuchAlgorithmException {
        MessageDigest mDigest = MessageDigest.getInstance(algorithm);
        mDigest.update(string.getBytes());
        final byte[] result = mDigest.digest();

        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < result.length; i++) {
            // Masking maps a signed byte to 0-255, e.g. -5 becomes 251, giving "fb"; a value below
            // 16 such as 10 gives the single digit "a", which the check below pads to "0a".
            final String hex = Integer.toHexString(0xFF & result[i]);
            if (hex.length() < 2) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    @Nullable
    public static Context getContext() {
        return applicationContext;
    }

    @NonNull
    public static String md5(@NonNull String string) throws NoSuchAlgorithmException {
        return hashString(string, "MD5");
    }

    /**
     * Creates the main-looper handler on the first call and returns the same one afterwards.
     */
    @NonNull
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Returns one shared client, built on the first call under clientWithUserAgentLock or stored
     * by setHttpClientWithUserAgent; a stored null makes the next call build a new one. Unlike
     * getHttpClient, it also applies OkHttpFactory's configuration. Timeouts are 10 s to connect
     * and write, 30 s to read.
     */
    @NonNull
    public static AdHttpClient getClientWithUserAgent() {
        synchronized (clientWithUserAgentLock) {
            if (httpClientWithUserAgent == null) {

                httpClientWithUserAgent = new AdHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .writeTimeout(10L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .configure(OkHttpFactory.getInstance())
                        .addInterceptor((RequestInterceptor) chain -> {
                            AdHttpRequest originalRequest = chain.request();

                            // replaces any User-Agent header with the system user agent
                            RequestBuilder requestBuilder = originalRequest
                                    .headers()
                                    .newBuilder()
                                    .removeAll(USER_AGENT_HEADER)
                                    .add(USER_AGENT_HEADER, getUserAgent())
                                    .build();

                            // The request is rebuilt with the new header set and sent down the
                            // chain, so what leaves this client carries getUserAgent's value in
                            // place of any User-Agent its caller set.
                            AdHttpRequest requestWithUserAgent = originalRequest.newBuilder()
                                    .headers(requestBuilder)
                                    .build();

                            return chain.proceed(requestWithUserAgent);
                        })
                        .build();

            }

            return httpClientWithUserAgent;
        }
    }

    /**
     * Same lazy pattern, timeouts and User-Agent interceptor as getClientWithUserAgent, guarded by
     * clientLock, but without the OkHttpFactory configuration.
     */
    @NonNull
    public static AdHttpClient getHttpClient() {
        synchronized (clientLock) {
            if (httpClient == null) {

                httpClient = new AdHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .writeTimeout(10L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .addInterceptor((RequestInterceptor) chain -> {
                            AdHttpRequest originalRequest = chain.request();

                            // replaces any User-Agent header with the system user agent
                            RequestBuilder requestBuilder = originalRequest
                                    .headers()
                                    .newBuilder()
                                    .removeAll(USER_AGENT_HEADER)
                                    .add(USER_AGENT_HEADER, getUserAgent())
                                    .build();

                            AdHttpRequest requestWithUserAgent = originalRequest.newBuilder()
                                    .headers(requestBuilder)
                                    .build();

                            return chain.proceed(requestWithUserAgent);
                        })
                        .build();
            }

            return httpClient;
        }
    }

    @NonNull
    public static String sha256(@NonNull String string) throws NoSuchAlgorithmException {
        return hashString(string, "SHA-256");
    }

    @NonNull
    public static String formatTimestamp() {
        // Pattern yields 14 digits: day, month, four-digit year, hour on the 12-hour clock (01-12,
        // no AM/PM marker), minute and second in the default time zone, so 14:07:09 contributes
        // "020709".
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyyhhmmss");
        return simpleDateFormat.format(new Date());
    }

    /**
     * Reads the Android ID from secure settings and uses a fixed string when none is set, so the
     * result is never null. With hash true it returns the 32-character MD5 hex of that ID; if MD5
     * is unavailable it prints the stack trace and returns the plain ID.
     */
    @NonNull
    public static String getAndroidId(@NonNull final Context context, boolean hash) {
        setContext(context);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "0000000000000000";
        }
        if (hash) {
            try {
                androidId = md5(androidId);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return androidId;
    }

    @NonNull
    public static String getUserAgent() {
        // Reads the http.agent system property; a fixed fallback string is returned when the
        // property is unset.
        final String userAgent = System.getProperty("http.agent");
        if (userAgent == null) {
            return "unkown user agent";
        }
        return userAgent;
    }

    /**
     * Picks the provider the reflective getters use: a PlayServicesAdIdProvider when Play services
     * report SUCCESS, otherwise an instance of a class loaded by name through its Context
     * constructor. Throwable is caught in both steps, so a missing library or class only leaves
     * the provider as it was, possibly null.
     */
    public static synchronized void initAdvertisingProvider(Context androidContext) {
        setContext(androidContext);

        try {
            playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(androidContext) == ConnectionResult.SUCCESS;
        } catch (Throwable ignored) {
        }

        if (playServicesAvailable) {
            advertisingProvider = new PlayServicesAdIdProvider(androidContext);
        } else {
            try {
                Class<?> cls = Class.forName("com.callara.support.huawei.SCSHuaweiServicesApiProxy");
                Constructor<?> constructor = cls.getConstructor(Context.class);
                advertisingProvider = constructor.newInstance(androidContext);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * initialized is set before any step, so a repeat call returns at once, even if a step below
     * threw on the first call. The order is the provider first, then SdkInitializer with the
     * application context, then the flags that isTelevision and isFireTv return.
     */
    public static void init(@NonNull Context context) {
        if (initialized) {
            return;
        }

        initialized = true;

        initAdvertisingProvider(context);

        SdkInitializer.init(context.getApplicationContext());

        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        isTelevision = (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
        isFireTv = context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
    }

    public static boolean isFireTv() {
        return isFireTv;
    }

    /**
     * Same reflective pattern as getAdvertisingId, defaulting to false; a null result fails to
     * unbox, is caught and logged, and leaves false.
     */
    public static synchronized boolean isLimitedAdTracking(@NonNull final Context context) {
        boolean isLimitedTracking = false;
        if (advertisingProvider != null) {
            try {
                //noinspection JavaReflectionMemberAccess
                final Method method = advertisingProvider.getClass().getDeclaredMethod("isLimitAdTrackingEnabled", Context.class);
                isLimitedTracking = (Boolean) method.invoke(advertisingProvider, context);
            } catch (final Exception e) {
                Logger2.getInstance().log(LOG_TAG, "Can not retrieve limited ad tracking flag due to Exception: " + e);
            }
        }
        return isLimitedTracking;
    }

    public static boolean isTelevision() {
        return isTelevision;
    }

    /**
     * False on a thread with no looper, because myLooper then returns null.
     */
    public static boolean isMainThread() {
        return (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Puts keys in ascending String order, e.g. {b=1, a=2} is inserted as a then b, so a
     * JSONObject that keeps insertion order writes its keys sorted.
     */
    @NonNull
    public static <T> JSONObject toSortedJson(@NonNull final Map<String, T> map) throws JSONException {

        final ArrayList<String> sortedValues = new ArrayList<>(map.keySet());
        Collections.sort(sortedValues);

        final JSONObject output = new JSONObject();
        for (String key : sortedValues) {
            output.put(key, map.get(key));
        }
        return output;
    }

    /**
     * Replaces the shared client under the getter's lock; passing null makes the next
     * getClientWithUserAgent call build a fresh one.
     */
    public static void setHttpClientWithUserAgent(@Nullable AdHttpClient httpClient) {
        synchronized (clientWithUserAgentLock) {
            AdUtils.httpClientWithUserAgent = httpClient;
        }
    }

    /**
     * Replaces the shared client under clientLock; null makes the next getHttpClient call rebuild
     * it.
     */
    public static void setHttpClient(@Nullable AdHttpClient httpClient) {
        synchronized (clientLock) {
            AdUtils.httpClient = httpClient;
        }
    }
}
