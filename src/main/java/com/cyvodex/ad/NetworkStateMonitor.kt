/*
 * Publishes a process-wide connectivity state as a StateFlow, driven by ConnectivityManager
 * callbacks for networks that have internet capability. init must run first: it attaches a
 * ConnectivityLifecycleObserver to the process lifecycle, which then calls register and
 * unregister. The currently available networks are kept in a set.
 */
package com.cyvodex.ad

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArraySet

object NetworkStateMonitor : ConnectivityManager.NetworkCallback() {

    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    /**
     * The state starts as disconnected until the first onAvailable arrives.
     */
    private val mutableState = MutableStateFlow(ConnectivityState(false))
    val stateFlow: StateFlow<ConnectivityState> = mutableState.asStateFlow()

    /**
     * This set is changed both by the network callbacks and by register.
     */
    private val availableNetworks = CopyOnWriteArraySet<Network>()

    // The process lifecycle may only be observed from the main thread.
    suspend fun init(context: Context) = withContext(Dispatchers.Main) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(ConnectivityLifecycleObserver(context))
    }

    private fun connectivityManager(context: Context) =
        context.getSystemService(ConnectivityManager::class.java)

    fun register(context: Context) {
        // Clearing drops networks left over from an earlier registration, because after
        // registering the platform reports the matching networks that are currently available
        // through onAvailable.
        availableNetworks.clear()
        connectivityManager(context).registerNetworkCallback(networkRequest, this)
    }

    fun unregister(context: Context) {
        connectivityManager(context).unregisterNetworkCallback(this)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        availableNetworks.add(network)
        mutableState.value = ConnectivityState(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // The state becomes disconnected only when no network remains available.
        availableNetworks.remove(network)
        // For example, with Wi-Fi and mobile data both available, losing Wi-Fi leaves one network,
        // and the state stays connected.
        mutableState.value = ConnectivityState(availableNetworks.isNotEmpty())
    }
}
