package com.cyvodex.ad;

/**
 * Entry point for {@link ModuleHolder.Entry} installed in {@link ActivityComponent}.
 */
@OriginatingElement(topLevelClass = ModuleHolder.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ModuleEntryPoint extends ModuleHolder.Entry {}
