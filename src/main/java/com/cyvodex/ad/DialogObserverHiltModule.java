/*
 * Hilt metadata installing DialogObserverModule in the activity component.
 */
package com.cyvodex.ad;

@HiltModuleMetadata(components = "dagger.hilt.android.components.ActivityComponent", modules = "com.cyvodex.waterdrinking.di.module.DialogObserverModule")
public class DialogObserverHiltModule {
}
