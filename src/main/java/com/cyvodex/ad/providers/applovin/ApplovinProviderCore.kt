/*
 * Initializes the AppLovin SDK with MAX mediation and keeps its user-consent flag in step with the
 * app's consent state. initializeInternal applies consent first and registers for consent changes,
 * which reapply it in a coroutine on the companion scope. It then builds the configuration with
 * optional segments and initializes the SDK muted.
 */
package com.cyvodex.ad.providers.applovin

import android.app.Application
import androidx.annotation.Keep
import com.applovin.mediation.MaxSegment
import com.applovin.mediation.MaxSegmentCollection
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.cyvodex.ad.DispatcherProvider
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.providers.ProviderCore
import com.cyvodex.consent.ConsentAdapter
import kotlinx.coroutines.launch

@Keep
class ApplovinProviderCore : ProviderCore() {

    companion object {
        const val PROVIDER_NAME = "appLovin"
        /**
         * Currency attached to every revenue record that the banner presenter logs.
         */
        const val DEFAULT_CURRENCY = "USD"
        private const val SDK_KEY = "YOUR_APPLOVIN_SDK_KEY"
    }

    override suspend fun initializeInternal(application: Application) {
        // Consent is applied before the SDK is initialized, and every later consent change applies
        // it again.
        updateConsent(application)
        ConsentAdapter.registerToConsentChanges {
            AdCompanion.scope.launch(DispatcherProvider.get()) {
                updateConsent(application)
            }
        }
        val builder = AppLovinSdkInitializationConfiguration
            .builder(SDK_KEY, application)
            .setMediationProvider("max")

        // Set custom segments if available
        AdCompanion.configuration.applovinConfig?.getSegmentsMap()?.let {
            val segmentsBuilder = MaxSegmentCollection.builder()
            // Each map entry becomes one segment, using the entry key as the segment key and the
            // entry value as its values.
            it.forEach { segmentsBuilder.addSegment(MaxSegment(it.key, it.value)) }
            builder.setSegmentCollection(segmentsBuilder.build())
        }

        AppLovinSdk.getInstance(application).apply {
            // No completion listener is passed, so the result of initialization is not observed
            // here.
            initialize(builder.build(), null)
            settings.setMuted(true)
        }
    }

    @Keep
    override suspend fun updateConsent(application: Application) {
        // When checkConsent returns null, the SDK's consent flag is left as it was.
        checkConsent()?.let { AppLovinPrivacySettings.setHasUserConsent(it, application) }
    }
}
