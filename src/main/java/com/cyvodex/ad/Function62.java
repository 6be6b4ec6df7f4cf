package com.cyvodex.ad;

/**
 * Six-argument function with non-null arguments; apply may throw any checked Exception.
 */
public interface Function62<T1, T2, T3, T4, T5, T6, R> {
    @NonNull2
    R apply(@NonNull2 T1 t1, @NonNull2 T2 t2, @NonNull2 T3 t3, @NonNull2 T4 t4, @NonNull2 T5 t5, @NonNull2 T6 t6) throws Exception;
}
