package com.cyvodex.ad;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Maps an F value to a T; conversion may fail with IOException.
 */
public interface ConverterContract<F, T> {
    @Ut2
    T convert(F value) throws IOException;

    /**
     * Creates converters; every converter method returns null unless a subclass overrides it.
     */
    abstract class Factory {
        /**
         * Returns a {@link ConverterContract} that turns a value into an {@link O73}, or null if
         * {@code type} can't be handled by this factory.
         */
        public @Ut2 ConverterContract<?, O73> requestBodyConverter(
                Type type,
                Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations,
                Sa3 retrofit) {
            // The base factory never builds a converter, so every type is declined until a
            // subclass overrides this.
            return null;
        }

        /**
         * Returns a {@link ConverterContract} that turns a {@link ga3} into a value, or null if
         * {@code type} can't be handled by this factory.
         */
        public @Ut2 ConverterContract<ga3, ?> responseBodyConverter(
                Type type, Annotation[] annotations, Sa3 retrofit) {
            return null;
        }

        /**
         * Returns a {@link ConverterContract} that turns a value into a {@link String}, or null if
         * {@code type} can't be handled by this factory.
         */
        public @Ut2 ConverterContract<?, String> stringConverter(
                Type type, Annotation[] annotations, Sa3 retrofit) {
            return null;
        }

        /**
         * Static helper for subclasses that resolves a type argument of a parameterized type; the
         * work is delegated to Fn4.
         */
        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Fn4.g(index, type);
        }

        /**
         * Static helper for subclasses; the raw class lookup is delegated to Fn4.
         */
        public static Class<?> getRawType(Type type) {
            return Fn4.h(type);
        }
    }
}
