package com.cyvodex.ad.companion.display.presenters

/** The lifecycle a screen drives a presenter through. */
interface DisplayAdPresenterLifecycle {
    fun create()

    fun start()

    fun stop()

    fun destroy()
}
