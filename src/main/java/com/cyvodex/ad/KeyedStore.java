/*
 * Abstract store of values looked up by typed Key objects. Each subclass decides how getValue
 * answers, and all of them share a public insertion-ordered map that getValues returns directly.
 * EmptyStore is a singleton whose getValue checks that the key is non-null and then always returns
 * null.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class KeyedStore {
    @NonNull
    public final Map<Key<?>, Object> values = new LinkedHashMap<>();

    public static final class EmptyStore extends KeyedStore {
        @NonNull
        public static final EmptyStore EMPTY;

        static {
            EMPTY = new EmptyStore();
        }

        private EmptyStore() {
        }

        @Override
        @Nullable
        public <T> T getValue(@NonNull Key<T> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }

    public static interface Key<T> {
    }

    @Nullable
    public abstract <T> T getValue(@NonNull Key<T> key);

    @NonNull
    public final Map<Key<?>, Object> getValues() {
        return this.values;
    }
}
