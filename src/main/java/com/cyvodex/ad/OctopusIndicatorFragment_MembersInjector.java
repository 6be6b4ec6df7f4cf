/*
 * Dagger-generated injector that fills two fields of an OctopusIndicatorFragment from providers.
 * injectMembers takes one value from each provider per call. It assigns them in a fixed order:
 * adjustmentsController first, then octopusAndChallengesAdapter. The static inject methods each
 * write a single field directly, without an injector instance. The annotations on them record the
 * target field's full name.
 */
package com.cyvodex.ad;

import dagger.MembersInjector;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OctopusIndicatorFragment_MembersInjector implements MembersInjector<OctopusIndicatorFragment> {
    public final Provider<AdjustmentsFragment> adjustmentsControllerProvider;
    public final Provider<OctopusAndChallengesAdapter> octopusAndChallengesAdapterProvider;

    public OctopusIndicatorFragment_MembersInjector(Provider<AdjustmentsFragment> adjustmentsControllerProvider, Provider<OctopusAndChallengesAdapter> octopusAndChallengesAdapterProvider) {
        this.adjustmentsControllerProvider = adjustmentsControllerProvider;
        this.octopusAndChallengesAdapterProvider = octopusAndChallengesAdapterProvider;
    }

    /**
     * Static factory that only calls the constructor.
     */
    public static MembersInjector<OctopusIndicatorFragment> create(Provider<AdjustmentsFragment> adjustmentsControllerProvider, Provider<OctopusAndChallengesAdapter> octopusAndChallengesAdapterProvider) {
        return new OctopusIndicatorFragment_MembersInjector(adjustmentsControllerProvider, octopusAndChallengesAdapterProvider);
    }

    @InjectedFieldSignature("com.cyvodex.waterdrinking.ui.components.home.octopusFragment.OctopusIndicatorFragment.adjustmentsController")
    public static void injectAdjustmentsController(OctopusIndicatorFragment instance, AdjustmentsFragment adjustmentsController) {
        instance.adjustmentsController = adjustmentsController;
    }

    @InjectedFieldSignature("com.cyvodex.waterdrinking.ui.components.home.octopusFragment.OctopusIndicatorFragment.octopusAndChallengesAdapter")
    public static void injectOctopusAndChallengesAdapter(OctopusIndicatorFragment instance, OctopusAndChallengesAdapter octopusAndChallengesAdapter) {
        instance.octopusAndChallengesAdapter = octopusAndChallengesAdapter;
    }

    @Override
    public void injectMembers(OctopusIndicatorFragment instance) {
        // get() runs on every injection, so whether two fragments share an instance depends on the
        // binding behind the provider.
        injectAdjustmentsController(instance, this.adjustmentsControllerProvider.get());
        injectOctopusAndChallengesAdapter(instance, this.octopusAndChallengesAdapterProvider.get());
    }
}
