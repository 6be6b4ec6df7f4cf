/*
 * Contract for a chunk source: readChunk takes a coroutine Continuation, alongside available,
 * isEmpty and release.
 */
package com.cyvodex.ad;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChunkReader {
    int available();

    @Nullable
    Object readChunk(@NotNull Continuation<? super Unit> continuation);

    boolean isEmpty();

    void release();
}
