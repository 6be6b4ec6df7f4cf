/*
 * Builds the parameter objects the Smart SDK needs from the app's configuration.
 * createSmartInitParameters and createSmartLoadingParameters look up a format id and a page id in
 * SmartInitSettings, and return null when the lookup misses. createSASAdPlacement then combines
 * both results with a lowercased, ';'-joined targeting string from toTargetQueryString. The
 * remaining helpers turn maps into such strings or test a map for the rtb key.
 */
package com.cyvodex.ad.providers.smart8;

import androidx.annotation.Keep;

import com.cyvodex.ad.CollectionsKt;
import com.cyvodex.ad.CollectionsKt___CollectionsKt;
import com.cyvodex.ad.Intrinsics;
import com.cyvodex.ad.NotNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.SASAdPlacement;
import com.cyvodex.ad.SourceDebugExtension;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.IZone;
import com.cyvodex.ad.companion.configuration.model.SmartConfig;
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules;
import com.cyvodex.ad.companion.configuration.model.initsettings.SmartInitSettings;
import com.cyvodex.ad.companion.util.ExtensionsKt;
import com.cyvodex.ad.companion.util.KeyValueString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SourceDebugExtension("SMAP\nSmartUtils.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SmartUtils.kt\ncom/cyvodex/ad/providers/smart8/SmartUtilsKt\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,312:1\n126#2:313\n153#2,3:314\n126#2:317\n153#2,3:318\n*S KotlinDebug\n*F\n+ 1 SmartUtils.kt\ncom/cyvodex/ad/providers/smart8/SmartUtilsKt\n*L\n194#1:313\n194#1:314,3\n200#1:317\n200#1:318,3\n*E\n")
public final class SmartUtilsKt {
    /**
     * Only the presence of this key matters: hasRTBParameter uses containsKey and never reads the
     * value.
     */
    @NotNull
    public static final String rtbKey = "rtb";
    @NotNull
    public static final String cpmKey = "CPM";
    @NotNull
    public static final String currencyKey = "currency";
    public static final int size360 = 360;
    public static final int size50 = 50;
    public static final int size600 = 600;
    public static final int size300 = 300;
    public static final int size250 = 250;

    @Keep
    @NotNull
    public static final SASAdPlacement createSASAdPlacement(@NotNull SmartInitParameters smartInitParameters, @NotNull SmartLoadingParameters smartLoadingParameters, boolean unused, @Nullable List<KeyValueString> keyValuePairs) {
        Intrinsics.checkNotNullParameter(smartInitParameters, "<this>");
        Intrinsics.checkNotNullParameter(smartLoadingParameters, "smartLoadingParameters");

        // The page id is held as a string and parsed here, so a non-numeric page id throws
        // NumberFormatException. siteId and formatId come from the init parameters.
        return new SASAdPlacement(
                smartInitParameters.getSiteId(),
                Long.parseLong(smartLoadingParameters.getPageId()),
                smartInitParameters.getFormatId(),
                toTargetQueryString(smartLoadingParameters, keyValuePairs));
    }

    @NotNull
    public static final String toQueryString(@Nullable HashMap<String, String> hashMap) {
        Map<String, String> mutableMapOf;
        // A null map, or a null result from toStringMap, both yield the empty string.
        if (hashMap != null) {
            mutableMapOf = ExtensionsKt.toStringMap(hashMap);
            if (mutableMapOf == null) {
                return "";
            }
        } else {
            return "";
        }
        Collection arrayList = new ArrayList(mutableMapOf.size());
        for (Map.Entry<String, String> entry : mutableMapOf.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes key=value. For example, {Zone=Home, Age=30} yields
            // "zone=home;age=30" after the join and lowercasing, in the map's iteration order.
            arrayList.add(key + "=" + value);
        }
        String joined = CollectionsKt___CollectionsKt.joinToString$default(arrayList, ";", null, null, 0, null, null, 62, null);
        if (joined == null) {
            return "";
        }
        String lowerCase = joined.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase == null ? "" : lowerCase;
    }

    @NotNull
    public static final String toTargetQueryString(@NotNull SmartLoadingParameters smartLoadingParameters, @Nullable List<KeyValueString> list) {
        Collection targets;
        Intrinsics.checkNotNullParameter(smartLoadingParameters, "<this>");
        HashMap<String, String> targetParameters = smartLoadingParameters.getTargetParameters();
        Map<String, String> map;
        // Each target parameter becomes a KeyValueString. With no map, or a null conversion, the
        // targeting part is an empty list.
        if (targetParameters != null && (map = ExtensionsKt.toStringMap(targetParameters)) != null) {
            targets = new ArrayList(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                targets.add(KeyValueString.Companion.create(entry.getKey(), entry.getValue()));
            }
        } else {
            targets = CollectionsKt.emptyList();
        }
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        // Map-derived entries come first and the caller's list follows. Each element's string form
        // is joined with ';' and the whole result is lowercased, so keys and values both lose
        // their case.
        String joined = CollectionsKt___CollectionsKt.joinToString$default(CollectionsKt___CollectionsKt.plus(targets, list), ";", null, null, 0, null, null, 62, null);
        String lowerCase = joined.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase;
    }

    /**
     * When bit 0 of mask is set, the supplied list is discarded, so mask 1 acts like passing null.
     * marker is ignored.
     */
    public static String toTargetQueryString(SmartLoadingParameters smartLoadingParameters, List list, int mask, Object marker) {
        if ((mask & 1) != 0) {
            list = null;
        }
        return toTargetQueryString(smartLoadingParameters, list);
    }

    public static final boolean isRtbEnabled(HashMap<String, Object> hashMap) {
        // Returns false for a null map and true whenever the map contains the rtb key, whatever
        // value it holds.
        return hasRTBParameter(hashMap);
    }

    @Keep
    @Nullable
    public static final SmartLoadingParameters createSmartLoadingParameters(
            @NotNull SmartInitSettings smartInitSettings,
            @NotNull IZone iZone,
            @Nullable AdType adType,
            @Nullable Integer num,
            @Nullable SmartConfig smartLoadingParameters,
            @Nullable HashMap<String, String> smartTargetParameters) {
        Intrinsics.checkNotNullParameter(smartInitSettings, "<this>");
        Intrinsics.checkNotNullParameter(iZone, "zone");
        // The zone name selects the page id. A zone absent from the page list yields null, and no
        // loading parameters are built.
        String str = (String) smartInitSettings.getPageList().get(iZone.getName());
        if (str == null) {
            return null;
        }
        VisibilityRules visibilityRules = null;
        // Visibility rules are searched only when an ad type is given; otherwise the result
        // carries null rules.
        if (adType != null) {
            visibilityRules = ExtensionsKt.findVisibilityRules(adType, smartInitSettings.getVisibilityRules());
        }
        // num and the config are passed on unchanged, and target parameters are converted only
        // when present.
        return new SmartLoadingParameters(
                str,
                num,
                smartLoadingParameters,
                smartTargetParameters != null ? ExtensionsKt.toTargetParameters(smartTargetParameters) : null,
                visibilityRules
        );
    }

    @Keep
    @Nullable
    public static final SmartInitParameters createSmartInitParameters(@NotNull SmartInitSettings smartInitSettings, @NotNull String format) {
        Intrinsics.checkNotNullParameter(smartInitSettings, "<this>");
        Intrinsics.checkNotNullParameter(format, "format");
        // A format name missing from the format list returns null, so a placement can only be
        // built for configured formats.
        Integer formatId = (Integer) smartInitSettings.getFormatList().get(format);
        if (formatId != null) {
            return new SmartInitParameters(smartInitSettings.getUrl(), smartInitSettings.getSiteId(), formatId.intValue());
        }
        return null;
    }

    @Keep
    @Nullable
    public static final SmartInitParameters createSmartInitParameters(@NotNull SmartInitSettings smartInitSettings, @NotNull AdType adType) {
        Intrinsics.checkNotNullParameter(smartInitSettings, "<this>");
        Intrinsics.checkNotNullParameter(adType, "adType");
        // Resolves the ad type to its format name and reuses the string lookup, so both overloads
        // hit or miss identically.
        return createSmartInitParameters(smartInitSettings, adType.getFormat().getFormatName());
    }

    @Keep
    private static final boolean hasRTBParameter(HashMap<String, Object> hashMap) {
        // The null check comes first, so a null map returns false instead of throwing.
        return hashMap != null && hashMap.containsKey(rtbKey);
    }
}
