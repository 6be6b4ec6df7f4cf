package com.cyvodex.ad;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Serves byte[] models from memory; the Decoder chooses the output type.
 */
public class ByteArrayLoader<Data> implements ModelSourceLoader<byte[], Data> {
    public final Decoder<Data> decoder;

    public static class ByteArrayFetcher<Data> implements ResourceFetcher<Data> {
        public final byte[] data;
        public final Decoder<Data> decoder;

        public ByteArrayFetcher(byte[] data, Decoder<Data> decoder) {
            this.data = data;
            this.decoder = decoder;
        }

        @Override
        @NonNullArg
        public Class<Data> getDataClass() {
            return this.decoder.getDataClass();
        }

        @Override
        public void cleanup() {
        }

        @Override
        @NonNullArg
        public DataOrigin getDataSource() {
            // Reported as LOCAL because no I/O is involved.
            return DataOrigin.LOCAL;
        }

        @Override
        public void cancel() {
        }

        @Override
        public void loadData(@NonNullArg FetchPriority priority, @NonNullArg ResourceFetcher.Callback<? super Data> callback) {
            // Decodes on the calling thread; the callback fires before loadData returns.
            callback.onDataReady(this.decoder.decode(this.data));
        }
    }

    public static class ByteBufferFactory implements ModelSourceLoaderFactory<byte[], ByteBuffer> {
        @Override
        @NonNullArg
        public ModelSourceLoader<byte[], ByteBuffer> build(@NonNullArg LoaderFactoryRegistry multiFactory) {
            return new ByteArrayLoader<>(new Decoder<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer decode(byte[] model) {
                    // Wraps without copying, so later changes to the array show through the
                    // buffer.
                    return ByteBuffer.wrap(model);
                }
            });
        }

        @Override
        public void teardown() {
        }
    }

    public static class InputStreamFactory implements ModelSourceLoaderFactory<byte[], InputStream> {
        @Override
        @NonNullArg
        public ModelSourceLoader<byte[], InputStream> build(@NonNullArg LoaderFactoryRegistry multiFactory) {
            return new ByteArrayLoader<>(new Decoder<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream decode(byte[] model) {
                    // Reads straight from the model array, without a copy.
                    return new ByteArrayInputStream(model);
                }
            });
        }

        @Override
        public void teardown() {
        }
    }

    public interface Decoder<Data> {
        Data decode(byte[] bytes);

        Class<Data> getDataClass();
    }

    public ByteArrayLoader(Decoder<Data> decoder) {
        this.decoder = decoder;
    }

    @Override
    public ModelSourceLoader.LoadResult<Data> buildLoadData(@NonNullArg byte[] model, int width, int height, @NonNullArg LoadOptions options) {
        // The cache key wraps the model array itself.
        return new ModelSourceLoader.LoadResult<>(new ModelKey(model), new ByteArrayFetcher<>(model, this.decoder));
    }

    @Override
    public boolean handles(@NonNullArg byte[] model) {
        // Every byte array is accepted, including empty ones.
        return true;
    }
}
