/*
 * Hilt metadata installing the LifestyleViewModel key module in the activity-retained component.
 */
package com.cyvodex.ad;

@HiltModuleMetadata(
        components = "dagger.hilt.android.components.ActivityRetainedComponent",
        modules = "com.cyvodex.waterdrinking.ui.components.onboarding.lifestyle.LifestyleViewModel_HiltModules.KeyModule")
public class LifestyleKeyHiltModule {
}
