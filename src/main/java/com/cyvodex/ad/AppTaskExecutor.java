/*
 * Groups the executors a caller needs: one that posts work to the main thread, a serial wrapper
 * around the supplied background executor, and a dispatcher built from that wrapper. All three are
 * created once in the constructor and returned as they are by the getters.
 */
package com.cyvodex.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

@ApiRestriction(ApiRestriction.Scope.LIBRARY_GROUP)
public class AppTaskExecutor implements TaskScheduler {

    public final SerialTaskExecutor backgroundTaskExecutor;

    public final Executor mainThreadExecutor;

    public final TaskDispatcher dispatcher;

    /**
     * Bound to the main looper, so posted commands run on the main thread whichever thread calls
     * execute.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppTaskExecutor(@NonNullArg Executor backgroundExecutor) {
        // Posts every command to the main thread
        Executor executor = new Executor() {
            @Override
            public void execute(@NonNullArg Runnable command) {
                AppTaskExecutor.this.mainHandler.post(command);
            }
        };
        this.mainThreadExecutor = executor;
        this.backgroundTaskExecutor = new SerialTaskExecutor(backgroundExecutor);
        // Built from the wrapper rather than the raw executor, so dispatched work goes through the
        // same executor as background tasks.
        this.dispatcher = ExecutorDispatchers.from(this.backgroundTaskExecutor);
    }

    @Override
    @NonNullArg
    public TaskDispatcher getCoroutineDispatcher() {
        return this.dispatcher;
    }

    @Override
    @NonNullArg
    public Executor getMainThreadExecutor() {
        return this.mainThreadExecutor;
    }

    @Override
    @NonNullArg
    public SerialTaskExecutor getBackgroundTaskExecutor() {
        return this.backgroundTaskExecutor;
    }
}
