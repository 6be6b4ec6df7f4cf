/*
 * Contract for an Android ServiceConnection that also receives credential-request callbacks. It
 * exposes binding and connection state, the service API, device, partner and session values, and
 * registration of listeners.
 */
package com.cyvodex.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * Listeners added and removed are themselves of this type.
 */
public interface IgniteServiceConnection extends ServiceConnection, CredentialsRequestCallback {
    void addListener(IgniteServiceConnection listener);

    void destroy();

    void disconnect();

    Context getContext();

    String getDeviceId();

    String getPartnerId();

    String getSessionToken();

    IIgniteServiceAPI getServiceApi();

    boolean isBound();

    boolean isConnecting();

    boolean isEnabled();

    boolean isInitialized();

    boolean isServiceAvailable();

    /**
     * Takes the same arguments as ServiceConnection.onServiceConnected.
     */
    void handleServiceConnected(ComponentName componentName, IBinder binder);

    void removeListener(IgniteServiceConnection listener);

    void setAppId(String appId);

    void setPartnerId(String partnerId);

    void setSessionToken(String sessionToken);

    void unbindService();
}
