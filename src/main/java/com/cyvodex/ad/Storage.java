/*
 * Contract to write an EntryCollection, get the current Snapshot, and release by id.
 */
package com.cyvodex.ad;

import java.io.IOException;

public interface Storage {

    long write(EntryCollection collection) throws IOException;

    @Nullable
    Snapshot getCurrent();

    void release(long oldSnapshotId);

}
