/*
 * Lets Glide treat raw byte arrays as models: the loader pairs each array with a fetcher that
 * converts it through a Decoder into the requested data type. The two factories supply decoders
 * for ByteBuffer and InputStream, both built directly over the given array. Loading happens
 * synchronously in loadData, so there is nothing to cancel or clean up.
 */
package com.cyvodex.ad;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    /**
     * Shared by every fetcher this loader creates.
     */
    public final Decoder<Data> decoder;

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final Decoder<Data> decoder;

        public ByteArrayFetcher(byte[] data, Decoder<Data> decoder) {
            this.data = data;
            this.decoder = decoder;
        }

        @Override
        @NonNull
        public Class<Data> getDataClass() {
            return this.decoder.getDataClass();
        }

        @Override
        public void cleanup() {
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            // The bytes are already in memory, so no disk or network read happens here.
            return DataSource.LOCAL;
        }

        @Override
        public void cancel() {
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> callback) {
            // Decodes synchronously on the calling thread and passes the result straight to
            // onDataReady.
            callback.onDataReady(this.decoder.decode(this.data));
        }
    }

    public static class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @Override
        @NonNull
        public ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new Decoder<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer decode(byte[] model) {
                    // wrap shares the model array rather than copying it, so later changes to the
                    // array show through the buffer.
                    return ByteBuffer.wrap(model);
                }
            });
        }

        @Override
        public void teardown() {
        }
    }

    public static class InputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        @NonNull
        public ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new Decoder<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream decode(byte[] model) {
                    // Each call yields a fresh stream positioned at the start of the array.
                    return new ByteArrayInputStream(model);
                }
            });
        }

        @Override
        public void teardown() {
        }
    }

    /**
     * Converts the model bytes into the Data type and names that type for the pipeline.
     */
    public interface Decoder<Data> {
        Data decode(byte[] bytes);

        Class<Data> getDataClass();
    }

    public ByteArrayLoader(Decoder<Data> decoder) {
        this.decoder = decoder;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height, @NonNull Options options) {
        // The cache key wraps the array object itself.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, this.decoder));
    }

    @Override
    public boolean handles(@NonNull byte[] model) {
        // Every byte array is accepted, including an empty one.
        return true;
    }
}
