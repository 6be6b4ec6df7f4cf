/*
 * Plays a looping Lottie animation inside a RecyclerView row and swaps its source with a fade out
 * and fade in each time the row is bound. The constructor starts the endless loop and hands pause
 * and resume actions to the callback, so code holding only the callback can control this view's
 * playback. bind goes through showOctopus to playAnimation. That method pauses, fades to
 * transparent, loads the animation named by the data's text, raises the start frame, fades back to
 * opaque and resumes. Each stage runs from the previous fade's end through OnEndListener, so the
 * stages never overlap.
 */
package com.cyvodex.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class AnimationViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public final AnimationItemBinding binding;

    @NonNull
    public final AnimationCallback callback;

    public final void bind(@NonNull OctopusAndChallengesAdapter.OctopusPortholeData octopusData) {
        Intrinsics.checkNotNullParameter(octopusData, "octopusData");
        showOctopus(octopusData);
    }

    @NonNull
    public final AnimationCallback getCallback() {
        return this.callback;
    }

    public AnimationViewHolder(@NonNull AnimationItemBinding binding, @NonNull AnimationCallback callback) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.binding = binding;
        this.callback = callback;
        // playAnimation raises the min frame so a new source starts near the old position;
        // resetting it to 0 on each repeat makes every later loop play the whole animation.
        this.binding.animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                binding.animationView.setMinFrame(0);
            }
        });
        // -1 is the animator's infinite repeat count, so the animation loops until it is paused.
        this.binding.animationView.setRepeatCount(-1);
        this.binding.animationView.playAnimation();
        // Both actions capture this holder's binding, so invoking them from the callback pauses or
        // resumes this row's animation view.
        callback.setPauseAction(new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                binding.animationView.pauseAnimation();
                return Unit.INSTANCE;
            }
        });
        callback.setResumeAction(new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                binding.animationView.resumeAnimation();
                return Unit.INSTANCE;
            }
        });
    }

    public final void showOctopus(OctopusAndChallengesAdapter.OctopusPortholeData octopusData) {
        playAnimation(octopusData);
    }

    public final void playAnimation(OctopusAndChallengesAdapter.OctopusPortholeData octopusData) {
        final LottieAnimationView animationView = this.binding.animationView;
        // Pausing first keeps the frame still while the view fades out, so the source swap happens
        // on a frozen image.
        animationView.pauseAnimation();
        Intrinsics.checkNotNull(animationView);
        fadeTo(animationView, 0.0F, new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                animationView.setAnimation(octopusData.getText());
                // The start frame is the current frame capped at the max frame. With a max frame
                // of 90.0 (truncated to 90), frame 120 gives 90 and frame 40 gives 40.
                animationView.setMinFrame(RangesKt.coerceAtMost((int) animationView.getMaxFrame(), animationView.getFrame()));
                // The fade back in starts only after the new source is set, and playback resumes
                // only once the view is fully opaque again.
                fadeTo(binding.animationView, 1.0F, new Function0<Unit>() {
                    @Override
                    public final Unit invoke() {
                        binding.animationView.resumeAnimation();
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The duration is the platform's long animation time. onEnd runs from OnEndListener when the
     * alpha animation ends, and this is what chains the steps in playAnimation.
     */
    public final void fadeTo(View view, float alpha, Function0<Unit> onEnd) {
        int duration = view.getResources().getInteger(android.R.integer.config_longAnimTime);
        view.animate()
                .alpha(alpha)
                .setDuration(duration)
                .setListener(new OnEndListener(onEnd))
                .start();
    }
}
