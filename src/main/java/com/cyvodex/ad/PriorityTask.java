/*
 * Runnable that drops the calling thread to background priority, then runs the subclass's task.
 */
package com.cyvodex.ad;

import android.os.Process;

public abstract class PriorityTask implements Runnable {
    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runTask();
    }

    public abstract void runTask();
}
