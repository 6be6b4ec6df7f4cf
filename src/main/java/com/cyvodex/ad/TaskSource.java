package com.cyvodex.ad;

import com.google.android.gms.tasks.Task;

/**
 * Exposes a Task that yields a Snapshot, and a Snapshot directly.
 */
public interface TaskSource {
  public Task<Snapshot> getTask();

  public Snapshot getSnapshot();
}
