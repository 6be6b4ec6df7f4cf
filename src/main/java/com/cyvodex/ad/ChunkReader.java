package com.cyvodex.ad;

/**
 * readChunk takes a continuation, so callers use it as a suspending call; the other members return
 * directly.
 */
public interface ChunkReader {
    int available();

    @Nullable
    Object readChunk(@NotNull Continuation2<? super Unit> continuation);

    boolean isEmpty();

    void release();
}
