package com.cyvodex.ad

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.cyvodex.waterdrinking.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
Convenience snackbar for challenge screen.
@param parent snackbar parent
@param binding binding of the snackbar layout.
 */
class ChallengeSnackbar private constructor(parent: ViewGroup, private val binding: ChallengeSnackbarBinding, callback: ContentViewCallback) :
    BaseTransientBottomBar<ChallengeSnackbar>(parent, binding.root, callback) {

    /**
     * Sets the label, shows the action view and returns this for chaining. On click the caller's
     * listener runs first, then A().
     */
    fun setAction(actionLabel: String, onClickListener: View.OnClickListener): ChallengeSnackbar {
        return with(binding) {
            val view = snackbarAction
            snackbarActionTv.apply {
                text = actionLabel
            }
            view.apply {
                setVisibility(View.VISIBLE)
                setOnClickListener {
                    // Receives the action container view, not the label.
                    onClickListener.onClick(view)
                    this@ChallengeSnackbar.dismiss()
                }
            }
            this@ChallengeSnackbar
        }
    }

    fun setMessage(message: String): ChallengeSnackbar {
        return with(binding) {
            snackbarText.text = message
            this@ChallengeSnackbar
        }
    }

    companion object Factory {
        /**
         * Creates challenge style snackbar
         * @param challengeId id of the challenge, returned to callback
         * @param actionCallback callback returning actionId on action click

         */
        fun makeChallengeSnackbar(
            parent: ViewGroup,
            challengeState: ChallengeStatus,
            challengeId: Long,
            mPostponedStart: Long,
            actionCallback: ActionCallback
        ): ChallengeSnackbar {
            val context = parent.context
            // Only STARTED and START_POSTPONED have a message; any other state throws
            // IllegalArgumentException.
            val message = when (challengeState) {
                ChallengeStatus.STARTED -> context.getString(R.string.a2)
                ChallengeStatus.START_POSTPONED -> {
                    // The pair's first and second fill the format's arguments in that order.
                    val startDateTime = DateTimeUtils.formatDateAndTime(mPostponedStart, context)
                    String.format(
                        context.getString(R.string.c2),
                        startDateTime.first,
                        startDateTime.second
                    )
                }
                else -> throw IllegalArgumentException("Developer error: illegal challenge state $challengeState when setting snackbar mainText")
            }

            // 75 is the bottom margin in dp.
            return make(
                parent,
                75,
                BaseTransientBottomBar.LENGTH_LONG
            ).apply {
                setMessage(message)
                setAction(
                    context.getString(R.string.F).toUpperCase()
                ) { actionCallback.onActionSelected(challengeId) }
            }
        }

        /**
         * @param anchorView View used to find the snackbar parent.
         * @param bottomMargin bottom margin in dp
         * @param duration Duration of the snackbar
         * @return Challenge Snackbar
         */
        @SuppressLint("WrongConstant")
        fun make(anchorView: ViewGroup, bottomMargin: Int, duration: Int): ChallengeSnackbar {
            // Uses anchorView itself when no CoordinatorLayout or FrameLayout is found among its
            // ancestors.
            val parent = findSnackbarParent(anchorView) ?: anchorView
            val binding = ChallengeSnackbarBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val callback = ChallengeSnackbarContentCallback(binding)
            return ChallengeSnackbar(parent, binding, callback).apply {
                setDuration(duration)
                view.setBackgroundColor(ResourcesCompat.getColor(parent.resources, android.R.color.transparent, null))
                view.setElevation(
                    20.toPx()
                )
                setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)

                val layoutParams = getBinding(this).snackbarContainer.layoutParams
                (layoutParams as FrameLayout.LayoutParams).bottomMargin = bottomMargin.toPx().toInt()
            }
        }


        /**
         * The home screen's snackbar for a challenge it has just started: STARTED says it runs from
         * now until [finishingDate]; START_POSTPONED (more than half the day gone) that it starts
         * tomorrow. [progressDays] is the number of days already behind it. The undo action hands
         * [challengeId] to [actionCallback].
         */
        fun make(
            parent: ViewGroup,
            challengeState: ChallengeStatus,
            finishingDate: Long,
            progressDays: Long,
            timeProvider: TimeProvider,
            challengeId: Long,
            actionCallback: ActionCallback
        ): ChallengeSnackbar {
            val postponedStart = timeProvider.startOfToday() + java.util.concurrent.TimeUnit.DAYS.toMillis(1)
            val start = if (challengeState == ChallengeStatus.START_POSTPONED) postponedStart else finishingDate
            return makeChallengeSnackbar(parent, challengeState, challengeId, start, actionCallback)
        }

        /**
         * Walks from v up through its ancestors. Returns the first CoordinatorLayout, else the
         * content FrameLayout if reached, else the outermost other FrameLayout seen, else null.
         */
        fun findSnackbarParent(v: View?): ViewGroup? {
            var current = v
            var fallback: ViewGroup? = null
            do {
                if (current is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return current
                } else if (current is FrameLayout) {
                    if (current.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return current
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = current
                    }
                }
                if (current != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    // CoordinatorLayout
                    val parent = current.parent
                    // The walk ends once a parent is not a View.
                    current = if (parent is View) parent else null
                }
            } while (current != null)

            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback
        }


        private inline fun getBinding(fg: ChallengeSnackbar) = fg.binding

    }

    interface ActionCallback {
        fun onActionSelected(actionId: Long)
        val actionObservable: Observable<Long>
    }

    /**
     * Subscribers receive ids on the background scheduler, whatever thread onActionSelected runs
     * on.
     */
    class PublishActionCallback @Inject constructor(
    ) : ActionCallback {
        private val subject = PublishSubject.create<Long>()
        override val actionObservable: Observable<Long>
            get() = subject.observeOn(Schedulers.io())

        override fun onActionSelected(actionId: Long) {
            subject.onNext(actionId)
        }
    }



}
