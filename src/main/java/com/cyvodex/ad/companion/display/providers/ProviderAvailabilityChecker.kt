/*
 * Maps each AdProvider to a display controller factory and a provider core, both created by
 * reflection from fixed class names the first time they are read. A provider therefore counts as
 * usable only if its module's classes are present in the app. checkIsProviderAvailable and
 * getProviderFactory pick the factory, while getProviderCore picks the core under a lock.
 * awaitInitialized, callForAllProviders and initializeProviderOrCallInitializationError all go
 * through getProviderCore. Initialization runs on the IO dispatcher in AdCompanion.scope, and
 * InitializationErrorHandler turns failures into callback errors.
 */
package com.cyvodex.ad.companion.display.providers

import androidx.annotation.Keep
import com.cyvodex.ad.Cancellable
import com.cyvodex.ad.DefaultProviderCore
import com.cyvodex.ad.SpecialDisplayControllerFactory
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdProvider
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.util.isClassAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
object ProviderAvailabilityChecker {

    /**
     * Guards getProviderCore, so any lazy core first read there is also created while this lock is
     * held.
     */
    private val providerCoreLock = Object()

    // Prefers the smart8 module and falls back to the smart one
    private val smartFactory: DisplayControllerFactory? by lazy {
        // Each lazy runs once, and a null result is cached too, so a class that could not be
        // created is not looked up again on later reads.
        createNewInstanceOfProviderFactoryByClassName(SMART8_FACTORY)
            ?: createNewInstanceOfProviderFactoryByClassName(SMART_FACTORY)
    }

    private val appodealFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(APPODEAL_FACTORY)
    }

    private val admobFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(ADMOB_FACTORY)
    }

    private val admanagerFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(ADMANAGER_FACTORY)
    }

    private val adadaptedFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(ADADAPTED_FACTORY)
    }

    private val ironsourceFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(IRONSOURCE_FACTORY)
    }

    private val applovinFactory: DisplayControllerFactory? by lazy {
        createNewInstanceOfProviderFactoryByClassName(APPLOVIN_FACTORY)
    }

    private val specialFactory: DisplayControllerFactory? by lazy {
        // Built directly rather than by reflection, so it is never null and SPECIAL always counts
        // as available.
        SpecialDisplayControllerFactory()
    }

    private val defaultProviderCore: ProviderCore? by lazy {
        // Created directly, so it is never null, and getProviderCore hands this same instance to
        // two providers.
        DefaultProviderCore()
    }


    private val smartProviderCore: ProviderCore? by lazy {
        createNewInstanceOfProviderCore(SMART8_PROVIDER_CORE)
            ?: createNewInstanceOfProviderCore(SMART_PROVIDER_CORE)
    }

    private val applovinProviderCore: ProviderCore? by lazy {
        createNewInstanceOfProviderCore(APPLOVIN_PROVIDER_CORE)
    }

    private val adadaptedProviderCore: ProviderCore? by lazy {
        createNewInstanceOfProviderCore(ADADAPTED_PROVIDER_CORE)
    }

    private val appodealProviderCore: ProviderCore? by lazy {
        createNewInstanceOfProviderCore(APPODEAL_PROVIDER_CORE)
    }

    private val adMobProviderCore: ProviderCore? by lazy {
        createNewInstanceOfProviderCore(ADMOB_PROVIDER_CORE)
    }

    @Keep
    fun awaitInitialized(provider: AdProvider, block: suspend () -> Unit): Cancellable? {
        // Returns null without running block when the provider has no core, as with SPECIAL,
        // UNKNOWN or a provider whose core class could not be created.
        return getProviderCore(provider)?.awaitInitialized(block)
    }

    // ADMANAGER and IRONSOURCE share the default core, so each core is called once
    fun callForAllProviders(block: (ProviderCore?) -> Unit) {
        // Visits every enum value in declaration order, which forces each lazy core to be created;
        // filterNotNull means block never actually receives null despite its nullable parameter
        // type.
        AdProvider.values().map { getProviderCore(it) }.filterNotNull().distinct().forEach(block)
    }

    @Keep
    fun checkIsProviderAvailable(provider: AdProvider): Boolean {
        return when (provider) {
            // UNKNOWN needs no module and is reported available; every other branch reads its lazy
            // factory, so the first check for a provider triggers its reflective load, and with no
            // else branch a new AdProvider constant must be added here.
            AdProvider.UNKNOWN -> true
            AdProvider.SMART -> smartFactory != null
            AdProvider.APPODEAL -> appodealFactory != null
            AdProvider.SPECIAL -> specialFactory != null
            AdProvider.ADMOB -> admobFactory != null
            AdProvider.ADMANAGER -> admanagerFactory != null
            AdProvider.ADADAPTED -> adadaptedFactory != null
            AdProvider.IRONSOURCE -> ironsourceFactory != null
            AdProvider.APPLOVIN -> applovinFactory != null
        }
    }

    @Keep
    fun getProviderCore(provider: AdProvider): ProviderCore? {
        synchronized(providerCoreLock) {
            // SPECIAL and UNKNOWN fall to else and get no core, even though SPECIAL has a factory.
            return when (provider) {
                AdProvider.SMART -> smartProviderCore
                AdProvider.APPODEAL -> appodealProviderCore
                AdProvider.ADMOB -> adMobProviderCore
                AdProvider.ADADAPTED -> adadaptedProviderCore
                AdProvider.IRONSOURCE -> defaultProviderCore
                AdProvider.ADMANAGER -> defaultProviderCore
                AdProvider.APPLOVIN -> applovinProviderCore
                else -> null
            }
        }
    }

    @Keep
    fun getProviderFactory(provider: AdProvider): DisplayControllerFactory? {
        return when (provider) {
            // UNKNOWN has no factory even though checkIsProviderAvailable reports it available.
            AdProvider.UNKNOWN -> null
            AdProvider.SMART -> smartFactory
            AdProvider.APPODEAL -> appodealFactory
            AdProvider.SPECIAL -> specialFactory
            AdProvider.ADMOB -> admobFactory
            AdProvider.ADMANAGER -> admanagerFactory
            AdProvider.ADADAPTED -> adadaptedFactory
            AdProvider.IRONSOURCE -> ironsourceFactory
            AdProvider.APPLOVIN -> applovinFactory
        }
    }

    @Keep
    fun initializeProviderOrCallInitializationError(
            adType: AdType,
            adProviderCallback: AdProviderCallback
    ) {
        // The handler goes into the launch context as its CoroutineExceptionHandler; on a failure
        // it handles, it reports the exception and sends INITIALIZATION_ERROR for adType.
        val exceptionHandler = InitializationErrorHandler(adProviderCallback, adType)
        AdCompanion.scope.launch(Dispatchers.IO + exceptionHandler) {
            // If the provider has no core, nothing runs and the callback is not called.
            getProviderCore(adType.provider)?.initialize(AdCompanion.application)
        }
    }

    private fun createNewInstanceByClassName(className: String): Any? {
        // Returns null only when isClassAvailable reports the class missing; if the class exists,
        // newInstance needs a no-argument constructor, and its failure throws rather than yielding
        // null.
        return if (isClassAvailable(className)) {
            return Class.forName(className)
                    .kotlin
                    .java
                    .newInstance()
        } else {
            null
        }
    }

    private fun createNewInstanceOfProviderCore(className: String): ProviderCore? {
        // The as? cast turns an instance of the wrong type into null, so a loaded class that is
        // not a ProviderCore counts as absent.
        return createNewInstanceByClassName(className) as? ProviderCore
    }

    private fun createNewInstanceOfProviderFactoryByClassName(className: String): DisplayControllerFactory? {
        return createNewInstanceByClassName(className) as? DisplayControllerFactory
    }

    /**
     * Fully qualified names looked up at runtime; moving or renaming a provider class without
     * updating its string here makes that provider unavailable.
     */
    private const val SMART_FACTORY = "com.cyvodex.ad.providers.smart.SmartDisplayControllerFactory"
    private const val APPODEAL_FACTORY = "com.cyvodex.ad.providers.appodeal.AppodealDisplayControllerFactory"
    private const val ADMOB_FACTORY = "com.cyvodex.ad.providers.admob.AdmobDisplayControllerFactory"
    private const val ADMANAGER_FACTORY = "com.cyvodex.ad.providers.admanager.AdManagerDisplayControllerFactory"
    private const val ADADAPTED_FACTORY = "com.cyvodex.ad.providers.adadapted.AdadaptedDisplayControllerFactory"
    private const val IRONSOURCE_FACTORY = "com.cyvodex.ad.providers.ironsource.IronSourceDisplayControllerFactory"
    private const val APPLOVIN_FACTORY = "com.cyvodex.ad.providers.applovin.ApplovinDisplayControllerFactory"

    /**
     * Same simple class name in the smart8 package, tried before SMART_FACTORY.
     */
    private const val SMART8_FACTORY = "com.cyvodex.ad.providers.smart8.SmartDisplayControllerFactory"

    private const val SMART_PROVIDER_CORE = "com.cyvodex.ad.providers.smart.SmartProviderCore"
    private const val APPODEAL_PROVIDER_CORE = "com.cyvodex.ad.providers.appodeal.AppodealProviderCore"
    private const val ADMOB_PROVIDER_CORE = "com.cyvodex.ad.providers.admob.AdMobProviderCore"
    private const val ADADAPTED_PROVIDER_CORE = "com.cyvodex.ad.providers.adadapted.AdadaptedProviderCore"
    private const val APPLOVIN_PROVIDER_CORE = "com.cyvodex.ad.providers.applovin.ApplovinProviderCore"

    private const val SMART8_PROVIDER_CORE = "com.cyvodex.ad.providers.smart8.SmartProviderCore"
}
