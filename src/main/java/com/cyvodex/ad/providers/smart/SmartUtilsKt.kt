/*
 * Helpers that turn the companion's Smart init settings and zone data into the parameter objects
 * Smart SDK calls need, and that read revenue and campaign type back from loaded ad elements. An
 * ad type's format name picks a format ID from formatList to form SmartInitParameters, and a zone
 * name picks a page ID from pageList to form SmartLoadingParameters; a missing entry in either map
 * yields null. The two objects are combined into a SmartAdPlacement whose targeting string joins
 * target parameters and extra key-values with semicolons, in lower case. Revenue comes from the
 * CPM and currency extra parameters, and the presence of the rtb key separates RTB ads from direct
 * campaigns.
 */
@file:JvmName("SmartUtilsKt")

package com.cyvodex.ad.providers.smart

import androidx.annotation.Keep
import com.cyvodex.ad.SmartAdData
import com.cyvodex.ad.SmartAdElement
import com.cyvodex.ad.SmartAdPlacement
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.IZone
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.SmartConfig
import com.cyvodex.ad.companion.configuration.model.initsettings.SmartInitSettings
import com.cyvodex.ad.companion.util.KeyValueString
import com.cyvodex.ad.companion.util.resolveVisibilityRules
import com.cyvodex.ad.companion.util.toTargetingMap
import com.cyvodex.ad.companion.util.toTargetingParameters
import java.util.Locale

internal const val RTB_KEY = "rtb"
internal const val CPM_KEY = "CPM"
internal const val CURRENCY_KEY = "currency"
internal const val WIDTH_360 = 360
internal const val HEIGHT_50 = 50
internal const val HEIGHT_600 = 600
internal const val HEIGHT_300 = 300
internal const val HEIGHT_250 = 250

@Keep
private fun hasRTBParameter(parameters: HashMap<String, Any>?) = parameters?.containsKey(RTB_KEY)
    ?: false

/**
 * Converted target-parameter entries come first, then keyValueList; either may be null, and when
 * both are empty the result is an empty string.
 */
internal fun SmartLoadingParameters.buildTargetParameters(
    keyValueList: List<KeyValueString>? = null
) = targetParameters
    ?.toTargetingMap()
    ?.map { (key, value) -> KeyValueString.create(key, value) }
    .orEmpty()
    .let { it + keyValueList.orEmpty() }
    .joinToString(";")
    .lowercase(Locale.ROOT)

@Keep
internal fun SmartInitParameters.createSASAdPlacement(
    smartLoadingParameters: SmartLoadingParameters,
    masterCall: Boolean,
    keyValueList: List<KeyValueString>?
) = SmartAdPlacement(
    siteId,
    smartLoadingParameters.pageId.toLong(),
    formatId,
    smartLoadingParameters.buildTargetParameters(keyValueList),
    null,
    masterCall
)

@Keep
internal fun SmartInitSettings.createSmartInitParameters(adType: AdType) =
    createSmartInitParameters(format = adType.format.formatName)

@Keep
internal fun SmartAdData?.toLogInfo(): String {
    val logBuilder = StringBuilder()
    this?.also {
        logBuilder.append("debugInfo:${it.getDebugInfo()};")
        logBuilder.append("extraParameters:${it.getExtraParameters()};")
        logBuilder.append("portraitWidth:${it.getPortraitWidth()};")
        logBuilder.append("portraitHeight:${it.getPortraitHeight()};")
        logBuilder.append("baseUrl:${it.getBaseUrl()};")
        logBuilder.append("clickUrl:${it.getClickUrl()};")
    }
    return logBuilder.toString()
}

@Keep
internal fun SmartInitSettings.createSmartInitParameters(format: String): SmartInitParameters? {
    return formatList[format]?.let { formatId ->
        SmartInitParameters(url, siteId, formatId)
    }
}

@Keep
internal fun SmartInitSettings.createSmartLoadingParameters(
    zone: IZone,
    adType: AdType?,
    refreshRate: Int?,
    smartConfig: SmartConfig?,
    targetParameters: HashMap<String, String>?
): SmartLoadingParameters? {
    // With a null adType the visibility rules stay null instead of being resolved against this
    // settings object's rules.
    return pageList[zone.name]?.let { pageId ->
        SmartLoadingParameters(
            pageId,
            refreshRate,
            smartConfig,
            targetParameters?.toTargetingParameters(),
            adType?.resolveVisibilityRules(this.visibilityRules)
        )
    }
}

internal fun HashMap<String, String>?.buildParameterString(): String {
    // If the targeting map holds Key to Val, the output is "key=val", with entries separated by
    // semicolons.
    return this?.toTargetingMap()?.map { (key, value) -> "$key=$value" }
        .orEmpty()
        .joinToString(";")
        .lowercase(Locale.ROOT)
}

@Keep
internal fun SmartAdElement?.getRevenue(): RevenueData? {
    return try {
        val CPM = this?.getExtraParameters()
            ?.get(CPM_KEY)
            .toString()
            .toDouble()
        this?.getExtraParameters()?.get(CURRENCY_KEY)?.toString()?.let { currency ->
            RevenueData(
                currency,
                CPM
            )
        }
    } catch (e: Exception) {
        null
    }
}

@Keep
internal fun SmartAdElement?.isDirectCampaign(): Boolean {
    // A null element is not direct, but a non-null element with no extra parameters is.
    return this?.run { !hasRTBParameter(getExtraParameters()) } ?: false
}
