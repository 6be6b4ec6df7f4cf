/*
 * Defines how callers observe a load: the current State as LiveData plus a future that yields a
 * Success. State has three subclasses. InProgress and Success have private constructors, so
 * outside LoadState the shared inProgress and success constants are their only instances, while
 * each Failure carries its own Throwable.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.LiveData;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Represents state of a load procedure.
 */
public interface LoadState {

    @NonNull
    LiveData<State> getState();

    @NonNull
    ListenableFuture<State.Success> observeSuccess();

    /**
     * Abstract with a library-restricted constructor, so outside code is not meant to add State
     * kinds.
     */
    abstract class State {
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public State() {
        }

        public final static class InProgress extends State {
            private InProgress() {
            }

            @Override
            @NonNull
            public String toString() {
                return "IN_PROGRESS";
            }
        }
        
        public final static class Success extends State {
            private Success() {
            }

            @Override
            @NonNull
            public String toString() {
                return "SUCCESS";
            }
        }

        public final static class Failure extends State {
            /**
             * Public as well as exposed through getException; both return the same object.
             */
            public final Throwable exception;

            public Failure(@NonNull Throwable exception) {
                this.exception = exception;
            }

            @NonNull
            public Throwable getException() {
                return exception;
            }

            @Override
            @NonNull
            public String toString() {
                // A Throwable without a message yields "FAILURE (null)".
                return "FAILURE (" + exception.getMessage() + ")";
            }
        }
    }

    /**
     * Interface fields are implicitly public static final, so these single instances can be
     * compared by identity.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    State.InProgress inProgress = new State.InProgress();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    State.Success success = new State.Success();

}
