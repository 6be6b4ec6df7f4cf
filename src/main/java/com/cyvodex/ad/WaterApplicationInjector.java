/*
 * Hilt entry point in the singleton component through which WaterApplication receives its injected
 * members.
 */
package com.cyvodex.ad;

import com.cyvodex.waterdrinking.WaterApplication;

@ComponentInjector(topLevelClass = WaterApplication.class)
@InstallIn(value = SingletonComponent.class)
@GeneratedEntryPoint
public interface WaterApplicationInjector {
    void inject(WaterApplication application);
}
