/*
 * Ties network monitoring to a lifecycle: NetworkStateMonitor is registered on create and
 * unregistered on destroy, after which this observer removes itself from the owner.
 */
package com.cyvodex.ad

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ConnectivityLifecycleObserver(private val context: Context) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> NetworkStateMonitor.register(context)
            Lifecycle.Event.ON_DESTROY -> {
                NetworkStateMonitor.unregister(context)
                // Removal comes after unregistering, so the owner stops holding an observer that
                // has nothing left to do.
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}
