package com.cyvodex.ad;

/**
 * Represents state of a load procedure.
 */
public interface LoadState {

    @NonNull3
    androidx.lifecycle.p<State> getState();

    @NonNull3
    EventSource<State.Success> observeSuccess();

    /**
     * The three final subclasses below are the only states. InProgress and Success have private
     * constructors, so the two shared constants at the end are their only instances in this file.
     */
    abstract class State {
        @LibraryGroupTag(LibraryGroupTag.Scope.LIBRARY_GROUP)
        public State() {
        }

        public final static class InProgress extends State {
            private InProgress() {
            }

            @Override
            @NonNull3
            public String toString() {
                return "IN_PROGRESS";
            }
        }
        
        public final static class Success extends State {
            private Success() {
            }

            @Override
            @NonNull3
            public String toString() {
                return "SUCCESS";
            }
        }

        public final static class Failure extends State {
            public final Throwable exception;

            public Failure(@NonNull3 Throwable exception) {
                this.exception = exception;
            }

            @NonNull3
            public Throwable getException() {
                return exception;
            }

            @Override
            @NonNull3
            public String toString() {
                // Shows only the exception message, so a null message prints as "FAILURE (null)".
                return "FAILURE (" + exception.getMessage() + ")";
            }
        }
    }

    /**
     * Interface fields are implicitly public static final, so these are shared singletons.
     */
    @LibraryGroupTag(LibraryGroupTag.Scope.LIBRARY_GROUP)
    State.InProgress inProgress = new State.InProgress();

    @LibraryGroupTag(LibraryGroupTag.Scope.LIBRARY_GROUP)
    State.Success success = new State.Success();

}
