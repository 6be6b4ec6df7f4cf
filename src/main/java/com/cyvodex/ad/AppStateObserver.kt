package com.cyvodex.ad

import androidx.lifecycle.LifecycleObserver

/** Watches the app's process lifecycle through @OnLifecycleEvent methods. */
interface AppStateObserver : LifecycleObserver
