package com.cyvodex.ad

import dagger.hilt.android.scopes.ActivityRetainedScoped
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.Unit

/** What a special action row (the add row at the end of a grid) reports. */
interface SpecialActionHolderCallback {
    fun onSpecialActionClick() {}
}

/** The content grid's events. */
interface ContentAdapterCallback : SpecialActionHolderCallback {
    /** The contents chosen: tapped, or just created. */
    fun getContentEvents(): Observable<ContentAdapterItemContent>

    /** The contents tapped while editing. */
    fun getContentClicks(): Observable<ContentAdapterItemContent>

    /** Taps on the add content row. */
    fun getIconEvents(): Observable<Unit>

    fun clear()

    fun getUnsupportedStream(): Observable<Unit>

    fun onContentAdded(item: ContentAdapterItemContent)

    fun onContentRemoved(item: ContentAdapterItemContent)
}

/** The icon grid's events. */
interface IconsAdapterCallback : SpecialActionHolderCallback {
    fun getIconClicks(): Observable<ValueResult>

    /** Taps on the more icons row. */
    fun getIconStream(): Observable<Unit>

    fun onIconAdded(item: ValueResult)
}

/** One per screen, shared by the screen's adapters and its view model. */
@ActivityRetainedScoped
class ContentAdapterEvents @Inject constructor() : ContentAdapterCallback {
    private val contentEvents = PublishSubject.create<ContentAdapterItemContent>()
    private val contentClicks = PublishSubject.create<ContentAdapterItemContent>()
    private val addClicks = PublishSubject.create<Unit>()

    override fun getContentEvents(): Observable<ContentAdapterItemContent> = contentEvents

    override fun getContentClicks(): Observable<ContentAdapterItemContent> = contentClicks

    override fun getIconEvents(): Observable<Unit> = addClicks

    // The subjects carry no stored state.
    override fun clear() {}

    override fun getUnsupportedStream(): Observable<Unit> = Observable.never()

    override fun onContentAdded(item: ContentAdapterItemContent) = contentEvents.onNext(item)

    override fun onContentRemoved(item: ContentAdapterItemContent) = contentClicks.onNext(item)

    override fun onSpecialActionClick() = addClicks.onNext(Unit)
}

@ActivityRetainedScoped
class IconAdapterEvents @Inject constructor() : IconsAdapterCallback {
    private val iconClicks = PublishSubject.create<ValueResult>()
    private val moreClicks = PublishSubject.create<Unit>()

    override fun getIconClicks(): Observable<ValueResult> = iconClicks

    override fun getIconStream(): Observable<Unit> = moreClicks

    override fun onIconAdded(item: ValueResult) = iconClicks.onNext(item)

    override fun onSpecialActionClick() = moreClicks.onNext(Unit)
}
