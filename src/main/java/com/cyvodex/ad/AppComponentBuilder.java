/*
 * Builder contract: supply the AppContext instance to bind, then build the AppComponent.
 */
package com.cyvodex.ad;

import dagger.BindsInstance;

@ComponentDefinition.Builder
public interface AppComponentBuilder {
    AppComponentBuilder bindAppContext(@BindsInstance AppContext appContext);

    AppComponent build();
}
