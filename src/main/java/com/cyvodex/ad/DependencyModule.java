/*
 * Hilt module with no bindings of its own that only includes BindingsModule.
 */
package com.cyvodex.ad;

@dagger.Module(includes = {BindingsModule.class})
@OriginatingElement(topLevelClass = BindingsModule.class)
@InstallIn(AppComponent.class)
public final class DependencyModule {
}
