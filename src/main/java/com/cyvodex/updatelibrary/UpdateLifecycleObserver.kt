/*
 * Runs both update checks each time the host resumes, and detaches the install listener when the
 * host is destroyed.
 */
package com.cyvodex.updatelibrary

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class UpdateLifecycleObserver : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Each check issues its own info request and acts on it asynchronously.
        UpdateLibrary.checkForAppUpdate()
        UpdateLibrary.checkForFrozenAppUpdate()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        UpdateLibrary.appUpdateManager.unregisterListener(UpdateLibrary.installStateUpdateListener)
    }
}
