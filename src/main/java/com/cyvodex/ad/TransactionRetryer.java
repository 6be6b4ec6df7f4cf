package com.cyvodex.ad;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Encapsulates retry-specific state and logic for user transaction execution.
 *
 * @param <TResult> The type returned by the update function.
 */
public class TransactionRetryer<TResult> {
    public int retriesLeft;
    public com.google.firebase.firestore.remote.j remoteStore;
    public zm client;
    public Ta1<x84, Task<TResult>> updateFunction;

    /**
     * The outer transaction task that will be returned to user; we control its completion state.
     */
    public TaskCompletionSource<TResult> taskSource = new TaskCompletionSource<>();

    public AR0 backoff;

    public TransactionRetryer(zm client,
                       com.google.firebase.firestore.remote.j remoteStore,
                       B84 settings,
                       Ta1<x84, Task<TResult>> updateFunction) {
        this.client = client;
        this.remoteStore = remoteStore;
        this.updateFunction = updateFunction;
        // retry() spends one count before every attempt, including the first, so a count of N
        // gives N attempts. For example, 3 runs attempts with 2, 1 and 0 left. A count of 0 or
        // less still gives one attempt.
        this.retriesLeft = settings.b();
        this.backoff = new AR0(this.client, zm.d.RETRY_TRANSACTION);
    }

    /**
     * Starts the transaction. Everything hooks up via chained callbacks.
     *
     * @return A task that will complete when the transaction completes or fails.
     */
    public Task<TResult> execute() {
        retry();
        return taskSource.getTask();
    }

    /**
     * Uses up one of the remaining attempts and schedules the next attempt through the backoff.
     */
    public final void retry() {
        --this.retriesLeft;
        this.backoff.b(this::runAttempt);
    }

    /**
     * Runs a single attempt at running the user's update function. Creates an inner task and hooks
     * up the necessary callbacks to propagate values to the outer task.
     */
    public final void runAttempt() {
        x84 transaction = this.remoteStore.p();
        this.updateFunction
                .apply(transaction)
                .addOnCompleteListener(this.client.s(),
                        updateTask -> {
                            // The commit runs only after the update function succeeds. A failed
                            // update skips the commit and goes straight to failure handling.
                            if (!updateTask.isSuccessful()) {
                                this.handleFailure(updateTask);
                            } else {
                                Task<Void> commitTask = transaction.c();
                                commitTask.addOnCompleteListener(this.client.s(),
                                        commitTest -> this.onAttemptComplete(updateTask, commitTest));
                            }
                        });
    }

    /**
     * Follows the same update-then-commit sequence as the listener in runAttempt.
     */
    public final void onUpdateComplete(x84 transaction, Task<TResult> updateTask) {
        if (updateTask.isSuccessful()) {
            transaction.c().addOnCompleteListener(this.client.s(),
                    commitTask -> onAttemptComplete(updateTask, commitTask));
        } else {
            handleFailure(updateTask);
        }
    }

    /**
     * Called after the commit has run. Completes the user's returned task with the result of the
     * update function if the commit succeeded; otherwise hands the commit failure to the retry
     * handling.
     *
     * @param updateFunctionTask The result of the user's updateFunction.
     * @param commitTask         The result of committing the transaction to Firestore.
     */
    public final void onAttemptComplete(Task<TResult> updateFunctionTask, Task<Void> commitTask) {
        if (commitTask.isSuccessful()) {
            // Only reached after both the update task and the commit succeeded, so getResult does
            // not throw here.
            TResult result = updateFunctionTask.getResult();
            this.taskSource.setResult(result);
        } else {
            handleFailure(commitTask);
        }
    }

    public final void handleFailure(Task<?> task) {
        // Retries only while attempts remain and the error is retryable. Otherwise the outer task
        // fails with this attempt's exception and is completed once.
        if (this.retriesLeft > 0 && isRetryable(task.getException())) {
            retry();
        } else {
            this.taskSource.setException(task.getException());
        }
    }

    public static boolean isRetryable(Exception exception) {
        // Exceptions that are not FirebaseFirestoreException, including null, are never retried.
        boolean retryable = false;

        if (exception instanceof FirebaseFirestoreException) {
            FirebaseFirestoreException firestoreException = (FirebaseFirestoreException) exception;
            FirebaseFirestoreException.Code code = firestoreException.getCode();
            // ABORTED, ALREADY_EXISTS and FAILED_PRECONDITION always retry. Any other code retries
            // only when f.i returns false for it.
            retryable = (code == FirebaseFirestoreException.Code.ABORTED
                    || code == FirebaseFirestoreException.Code.ALREADY_EXISTS
                    || code == FirebaseFirestoreException.Code.FAILED_PRECONDITION
                    || !com.google.firebase.firestore.remote.f.i(firestoreException.getCode()));
        }

        return retryable;
    }
}
