/*
 * Base for controllers that follow an Android lifecycle: construction registers the controller as
 * an observer, each event goes to an overridable empty hook, and autoDisposable() ties Rx
 * subscriptions to the same lifecycle.
 */
package com.cyvodex.waterdrinking.ui.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseController
/**
 * @param baseLifecycle lifecycle this controller observes
 */
constructor(baseLifecycle: Lifecycle) : LifecycleObserver {

    val lifecycle: Lifecycle = baseLifecycle

    init {
        // On a lifecycle already past CREATED, addObserver replays the missed events at once, so
        // overridden hooks can run before subclass fields are initialized.
        baseLifecycle.addObserver(this)
    }


    /**
     * @param T element type
     * @return converter bound to [lifecycle]
     */
    fun <T> autoDisposable(): AutoDisposeConverter<T> {
        // Subscriptions end at the event matching the one they began in, e.g. subscribed in
        // onStart, disposed at onStop.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    open fun onAny() {
    }
}
