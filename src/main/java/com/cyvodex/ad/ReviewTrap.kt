/*
 * Runs the review card flow: data sources report whether the card is due, ReviewTrapController
 * combines them and drives ReviewTrapView, and ReviewTrapView adds the card to or removes it from
 * the screen's layout. ReviewTrapActionHandler turns the user's answer into the store page or a
 * feedback mail. A controller is made only through its Builder. It must be enabled, typically on
 * resume, and paused to drop its subscription. An answer is also handed to the object that
 * ReviewTrapTriggersInitializer provides through the app initializer. The Dagger module gives both
 * TrapDataSource bindings under names so they can coexist.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.startup.AppInitializer
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.reviewtrap.ReviewTrapCardView
import com.cyvodex.waterdrinking.utils.initializers.ReviewTrapTriggersInitializer
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject
import javax.inject.Named

/** Says whether the review card is due. */
interface TrapDataSource {
    /**
     * Each emission replaces the previous one: true makes the controller show the card and false
     * makes it hide the card.
     */
    fun observeTrapDue(): Observable<Boolean>
}

/** Gets the user's answer to the review card. */
fun interface TrapActionListener {
    /**
     * Called from the card's click listener after the card has been hidden and the answer passed
     * to the trigger object.
     */
    fun onTrapAction(event: ReviewTrapEvent)
}

/** Due once the present stage of the trap's trigger sequence is met (the counts ReviewTrapConditionChecker feeds). */
class TriggersTrapDataSource @Inject constructor() : TrapDataSource {
    override fun observeTrapDue(): Observable<Boolean> = ReviewTrapConfig.observeState()
}

/** Remote config may switch the trap off ("false" under [KEY]); without a value it stays on. */
class RemoteTrapDataSource @Inject constructor(private val remoteConfigManager: RemoteConfigManager) : TrapDataSource {
    /**
     * Reads the value once per subscription and then completes, so the controller keeps the last
     * read value until setEnabled subscribes again. Any value other than exactly "false", "False"
     * included, leaves the trap allowed.
     */
    override fun observeTrapDue(): Observable<Boolean> =
        Observable.fromCallable { remoteConfigManager.getString(KEY) != "false" }

    companion object {
        const val KEY = "review_trap_enabled"
    }
}

/** A satisfied user goes to the store page, an unsatisfied one writes to the feedback address. */
class ReviewTrapActionHandler @Inject constructor(
    private val sendUserToRatingUseCase: SendUserToRatingUseCase,
    private val sendUserToFeedbackEmailUseCase: SendUserToFeedbackEmailUseCase,
    private val premiumWatcher: PremiumWatcher
) : TrapActionListener {
    override fun onTrapAction(event: ReviewTrapEvent) {
        when (event) {
            ReviewTrapEvent.RATED -> sendUserToRatingUseCase.execute()
            // The premium flag is read at tap time, not when the card was shown.
            ReviewTrapEvent.FEEDBACK -> sendUserToFeedbackEmailUseCase.execute(premiumWatcher.isPremium())
            // DECLINED sends the user nowhere; the controller has already reported the dismissal
            // before this is called.
            ReviewTrapEvent.DECLINED -> {}
        }
    }
}

@Module
@InstallIn(SingletonComponent::class)
abstract class ReviewTrapModule {
    @Binds
    @Named("defaultDataSource")
    abstract fun bindDefaultDataSource(source: TriggersTrapDataSource): TrapDataSource

    @Binds
    @Named("remoteDataSource")
    abstract fun bindRemoteDataSource(source: RemoteTrapDataSource): TrapDataSource

    /**
     * Unqualified, so any plain injection of TrapActionListener gets ReviewTrapActionHandler.
     */
    @Binds
    abstract fun bindTrapActionListener(handler: ReviewTrapActionHandler): TrapActionListener
}

/**
 * The review trap of one screen: while enabled and resumed it shows [view]'s card whenever every data
 * source says the review is due. An answer hides the card, ends the trap's present stage and goes to
 * the action listener.
 */
class ReviewTrapController private constructor(
    private val context: Context,
    private val defaultDataSource: TrapDataSource,
    private val remoteDataSource: TrapDataSource?,
    private val view: ReviewTrapView
) {
    /**
     * Optional: without a listener, an answer still hides the card and reaches the trigger object.
     */
    private var trapActionListener: TrapActionListener? = null
    /**
     * The live due-state subscription. setEnabled replaces it on every call and onPause disposes
     * it.
     */
    private var subscription: Disposable? = null

    /**
     * Any earlier subscription is disposed first, so repeated calls do not stack observers.
     * Disabling removes the card at once. Enabling shows or hides the card on the main thread as
     * each combined value arrives.
     */
    fun setEnabled(enabled: Boolean) {
        subscription?.dispose()
        if (!enabled) {
            view.hide()
            return
        }
        subscription = observeDue()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { due -> if (due) view.show(::onAnswer) else view.hide() }
    }

    fun setTrapActionListener(listener: TrapActionListener) {
        trapActionListener = listener
    }

    /**
     * Stops reacting to due-state changes but leaves a shown card in place; setEnabled(true) has
     * to be called again to resubscribe.
     */
    fun onPause() {
        subscription?.dispose()
    }

    /**
     * With no remote source, the triggers' stream is used alone. Otherwise combineLatest waits
     * until both sources have emitted and then ANDs their latest values. For example, due=true
     * with allowed=false gives false, which hides the card.
     */
    private fun observeDue(): Observable<Boolean> {
        val remote = remoteDataSource ?: return defaultDataSource.observeTrapDue()
        return Observables.combineLatest(defaultDataSource.observeTrapDue(), remote.observeTrapDue()) { due, allowed -> due && allowed }
    }

    /**
     * AppInitializer creates the triggers component on its first request and returns the same
     * instance afterwards, so dismiss goes to the object already registered with the trigger
     * manager.
     */
    private fun onAnswer(event: ReviewTrapEvent) {
        view.hide()
        AppInitializer.getInstance(context).initializeComponent(ReviewTrapTriggersInitializer::class.java).dismiss(event)
        trapActionListener?.onTrapAction(event)
    }

    /**
     * The default source and the view are required and the remote source is optional. build stores
     * the application context, so the controller never holds an activity through its context.
     */
    class Builder(private val defaultDataSource: TrapDataSource, private val view: ReviewTrapView) {
        private var remoteDataSource: TrapDataSource? = null

        fun remoteDataSource(dataSource: TrapDataSource) = apply { remoteDataSource = dataSource }

        fun build(context: Context) = ReviewTrapController(context.applicationContext, defaultDataSource, remoteDataSource, view)
    }
}

/** Puts the review card on top of [parent]'s content (inside a scroll view: on top of its child). */
class ReviewTrapView(private val parent: ViewGroup) {
    /**
     * Non-null exactly while a card is attached; this lets show refuse to add a second card and
     * lets hide know what to remove.
     */
    private var card: ReviewTrapCardView? = null

    /**
     * A scroll view accepts only one direct child, so inside a NestedScrollView the card goes into
     * that child. If the child is not a ViewGroup, the parent itself is used.
     */
    private val host: ViewGroup
        get() = (parent as? NestedScrollView)?.getChildAt(0) as? ViewGroup ?: parent

    fun show(onAnswer: (ReviewTrapEvent) -> Unit) {
        // A second call while a card is shown keeps the existing card and its original callback.
        if (card != null) return
        val newCard = ReviewTrapCardView(parent.context, null)
        newCard.addView(newCard.binding.root)
        newCard.binding.rateButton.setOnClickListener { onAnswer(ReviewTrapEvent.RATED) }
        newCard.binding.feedbackButton.setOnClickListener { onAnswer(ReviewTrapEvent.FEEDBACK) }
        newCard.binding.closeButton.setOnClickListener { onAnswer(ReviewTrapEvent.DECLINED) }
        // Index 0 makes the card the host's first child, at full width and its own height.
        host.addView(newCard, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        card = newCard
    }

    fun hide() {
        // Does nothing to the layout when no card is shown, so hide may be called repeatedly.
        card?.let { host.removeView(it) }
        card = null
    }
}

/** View binding of R.layout.review_trap_card. */
class ReviewTrapCardBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each lookup runs once, at construction. A missing id makes findViewById return null, and
     * that null fails straight away on these non-null Kotlin properties.
     */
    val image: ImageView = rootView.findViewById(R.id.reviewTrapImage)
    val content: LinearLayout = rootView.findViewById(R.id.reviewTrapContent)
    val subtext: TextView = rootView.findViewById(R.id.reviewTrapSubtext)
    val rateButton: View = rootView.findViewById(R.id.reviewTrapRate)
    val feedbackButton: View = rootView.findViewById(R.id.reviewTrapFeedback)
    val closeButton: View = rootView.findViewById(R.id.reviewTrapClose)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ReviewTrapCardBinding(inflater.inflate(R.layout.review_trap_card, parent, attachToParent))
    }
}
