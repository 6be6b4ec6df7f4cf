/*
 * Hilt entry point whose single method injects the members of a ManualAlarmFragment.
 */
package com.cyvodex.ad;

@GeneratedEntryPoint
@OriginatingElement(topLevelClass = ManualAlarmFragment.class)
@InstallIn(Z71.class)
public interface ManualAlarmFragment_GeneratedInjector {
    void injectTopLevelClass(ManualAlarmFragment topLevelClass);
}
