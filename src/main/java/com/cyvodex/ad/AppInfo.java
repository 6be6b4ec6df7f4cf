/*
 * Read-only contract for app identity and network connection type; every getter is annotated
 * non-null.
 */
package com.cyvodex.ad;

public interface AppInfo {

    @NonNull
    String getApplicationId();

    @NonNull
    String getVersionName();

    @NonNull
    ConnectionInfo.Type getConnectionType();

    @NonNull
    String getPackageName();
}
