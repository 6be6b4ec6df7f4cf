/*
 * Holds the octopus character's current normal state and feedback, and decides which text label to
 * show. Callers pass state pairs from observeState into updateStates, which first refreshes the
 * status text and then applies the feedback. resolveLabel then picks the feedback text while the
 * feedback timer runs and the status text otherwise. Active feedback starts a one-shot timer that
 * clears the feedback and pushes an item on updateSubject as a change signal.
 */
package com.cyvodex.ad;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class OctopusFeedbackViewModel {

    @Fs2
    public final OctopusFeedbackStateUseCase feedbackStateUseCase;
    @Fs2
    public final GetOctopusStateUseCase octopusStateUseCase;
    @Fs2
    public final OctopusAnimationSelector drawableManager;
    @Fs2
    public final UpdateSuccessFeedbackStateUseCase successFeedbackUseCase;
    @Fs2
    public final UpdateTooMuchFeedbackStateUseCase tooMuchFeedbackUseCase;


    /**
     * True from startFeedbackTimer until onFeedbackTimeout or reset. While it is true,
     * resolveLabel prefers the feedback text and new feedback does not restart the timer.
     */
    public boolean feedbackTimerActive;
    /**
     * Set by resolveLabel to whether the returned label differs from lastShownText; it starts
     * true, so the first label counts as new.
     */
    public boolean labelChanged = true;
    /**
     * When true, the next applyFeedback keeps an existing octopusFeedbackText instead of fetching
     * a new one; applyFeedback clears the flag after one use.
     */
    public boolean useCachedLabel;


    @Fs2
    public OctopusState currentOctopusNormalState = OctopusState.NO_STATE;
    @Fs2
    public OctopusFeedbackState currentOctopusFeedback = OctopusFeedbackState.NONE;
    @Wt2
    public Lx0 timerDisposable;

    @Fs2
    public final wX2<Object> updateSubject = wX2.m8();

    @Wt2
    public String octopusStateText;
    @Wt2
    public String octopusFeedbackText;
    @Wt2
    public String lastShownText;

    // seconds until an active feedback falls back to the normal state
    private static final long FEEDBACK_TIMEOUT = 60L;

    @Inject
    public OctopusFeedbackViewModel(@Fs2 final OctopusFeedbackStateUseCase getOctopusFeedbackStateUseCase,
                                    @Fs2 final GetOctopusStateUseCase getOctopusStateUseCase,
                                    @Fs2 final OctopusAnimationSelector octopusDrawableManager,
                                    @Fs2 final UpdateSuccessFeedbackStateUseCase updateSuccessFeedbackStateUseCase,
                                    @Fs2 final UpdateTooMuchFeedbackStateUseCase updateTooMuchFeedbackStateUseCase) {
        this.feedbackStateUseCase = getOctopusFeedbackStateUseCase;
        this.octopusStateUseCase = getOctopusStateUseCase;
        this.drawableManager = octopusDrawableManager;
        this.successFeedbackUseCase = updateSuccessFeedbackStateUseCase;
        this.tooMuchFeedbackUseCase = updateTooMuchFeedbackStateUseCase;
    }

    public void updateStates(@Fs2 final OctopusState octopusNormalState, @Fs2 final OctopusFeedbackState octopusStates) {
        updateStateText(octopusNormalState);
        applyFeedback(octopusStates);
    }

    public void applyFeedback(final OctopusFeedbackState octopusState) {
        // TOO_MUCH and DAILY_GOAL also persist their flags through the update use cases; reset
        // writes both back to false.
        if (octopusState == OctopusFeedbackState.TOO_MUCH)
            tooMuchFeedbackUseCase.update(true);
        if (octopusState == OctopusFeedbackState.DAILY_GOAL)
            successFeedbackUseCase.update(true);
        if (hasActiveFeedback(octopusState))
            startFeedbackTimer();
        // With useCachedLabel true and a cached text present, the old text is kept. Otherwise,
        // including when nothing is cached, the text comes from getFeedbackAnimation.
        octopusFeedbackText = !useCachedLabel ? drawableManager.getFeedbackAnimation(octopusState)
                : octopusFeedbackText != null ? octopusFeedbackText : drawableManager.getFeedbackAnimation(octopusState);
        useCachedLabel = false;
        currentOctopusFeedback = octopusState;
    }

    @Wt2
    public String resolveLabel() {
        var newLabel =
                feedbackTimerActive && octopusFeedbackText != null
                        ? octopusFeedbackText : octopusStateText;

        // Example: last shown "A" and new label "A" gives labelChanged false, while a switch to
        // "B" gives true. Two nulls also count as equal.
        labelChanged = !Objects.equals(lastShownText, newLabel);
        lastShownText = newLabel;
        return newLabel;
    }

    @Fs2
    public String currentStateText() {
        return drawableManager.getStatusAnimation(currentOctopusNormalState);
    }

    public boolean isLabelChanged() {
        return labelChanged;
    }

    public boolean isFeedbackTimerActive() {
        return feedbackTimerActive;
    }

    public boolean isUseCachedLabel() {
        return useCachedLabel;
    }

    public void updateStateText(OctopusState octopusState) {
        // The lookup runs only when the state changes, so repeating the same state keeps the
        // stored text.
        if (currentOctopusNormalState != octopusState) octopusStateText = drawableManager.getStatusAnimation(octopusState);
        currentOctopusNormalState = octopusState;
    }

    @Fs2
    public S11<OctopusStateAndFeedback> observeState() {
       // Joins the octopus state stream with the feedback state stream via n8, packing each pair
       // of values into an OctopusStateAndFeedback.
       return octopusStateUseCase.observeOctopusState()
                .n8(feedbackStateUseCase.observeFeedbackState(),
                        (combine1, combine2) -> createStateAndFeedback(combine1, combine2));
    }

    @Fs2
    public rv2<Object> getUpdateSubject() {
        return updateSubject;
    }

    public static final class OctopusStateAndFeedback {
        @Fs2
        public final OctopusState octopusState;
        @Fs2
        public final OctopusFeedbackState feedbackStates;

        public OctopusStateAndFeedback(@Fs2 final OctopusState octopusState, @Fs2 final OctopusFeedbackState octopusFeedbackStates) {
            this.octopusState = octopusState;
            this.feedbackStates = octopusFeedbackStates;
        }

        @Fs2
        public OctopusFeedbackState getFeedbackStates() {
            return feedbackStates;
        }

        @Fs2
        public OctopusState getOctopusState() {
            return octopusState;
        }
    }

    public static OctopusStateAndFeedback createStateAndFeedback(
            final OctopusState octopusState, final OctopusFeedbackState octopusFeedbackStates) {
        return new OctopusStateAndFeedback(octopusState, octopusFeedbackStates);
    }

    public void reset() {
        successFeedbackUseCase.update(false);
        tooMuchFeedbackUseCase.update(false);
        // Only the flag is cleared here; timerDisposable and the stored texts stay as they are.
        feedbackTimerActive = false;
        currentOctopusNormalState = OctopusState.NO_STATE;
        currentOctopusFeedback = OctopusFeedbackState.NONE;
    }

    public void setFeedbackTimerActive(boolean feedbackTimerActive) {
        this.feedbackTimerActive = feedbackTimerActive;
    }

    public void setUseCachedLabel(boolean useCachedLabel) {
        this.useCachedLabel = useCachedLabel;
    }

    public void setLabelChanged(boolean labelChanged) {
        this.labelChanged = labelChanged;
    }

    public boolean hasActiveFeedback(OctopusFeedbackState state) {
        // NONE is the only inactive state; a null state makes the switch throw
        // NullPointerException.
        return switch (state) {
            case DAILY_GOAL, WAY_TO_GO, TOO_MUCH -> true;
            case NONE -> false;
        };
    }

    public void startFeedbackTimer() {
        // The flag guard means feedback arriving while the timer runs does not extend it: feedback
        // at 0 s and again at 30 s still times out at 60 s.
        if (!feedbackTimerActive) {
            feedbackTimerActive = true;
            if (timerDisposable != null) timerDisposable.dispose();
            timerDisposable = rv2.N6(FEEDBACK_TIMEOUT, TimeUnit.SECONDS)
                    .e(time -> onFeedbackTimeout(this, time));
        }
    }

    public static ah4 onFeedbackTimeout(OctopusFeedbackViewModel viewModel, Long time) {
        // Clearing the flag and the feedback makes resolveLabel fall back to the status text; the
        // emitted object then signals the change to updateSubject subscribers.
        viewModel.feedbackTimerActive = false;
        viewModel.currentOctopusFeedback = OctopusFeedbackState.NONE;
        viewModel.updateSubject.onNext(new Object());
        return ah4.a;
    }
}
