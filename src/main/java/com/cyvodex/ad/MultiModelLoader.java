/*
 * Glide model loader that merges several loaders for one model. buildLoadData asks each loader
 * that handles the model for load data, collects the fetchers in list order and keeps the source
 * key of the last one that answered, then wraps the fetchers in a MultiFetcher. The MultiFetcher
 * starts with the first fetcher and moves to the next whenever one fails or yields null. Only
 * after the last fetcher fails does the caller get a single GlideException, built from a pooled
 * exception list that cleanup returns to the pool.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Model loader that combines all loaders handling a model: the key comes from the last loader
 * returning load data, and the fetcher tries their fetchers one after another.
 *
 * @param <Data> The type of data that will be obtained from the delegates.
 */
public class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    public final Pools.Pool<List<Throwable>> listPool;
    public final List<ModelLoader<Model, Data>> loaders;

    public MultiModelLoader(@NonNull List<ModelLoader<Model, Data>> loaders,
                     @NonNull Pools.Pool<List<Throwable>> listPool) {
        this.loaders = loaders;
        this.listPool = listPool;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
                                          @NonNull Options options) {
        // Example: loaders A, B and C where A and C handle the model and both return data give
        // fetchers [A, C] and C's source key; if none returns data, the result is null.
        int size = loaders.size();
        List<DataFetcher<Data>> fetchers = new ArrayList<>(size);
        Key sourceKey = null;
        for (int i = 0; i < size; i++) {
            ModelLoader<Model, Data> loader = loaders.get(i);
            if (loader.handles(model)) {
                LoadData<Data> loadData = loader.buildLoadData(model, width, height, options);
                if (loadData != null) {
                    sourceKey = loadData.sourceKey;
                    fetchers.add(loadData.fetcher);
                }
            }
        }
        return !fetchers.isEmpty() && sourceKey != null
                ? new LoadData<>(sourceKey, new MultiFetcher<>(fetchers, listPool)) : null;
    }

    @Override
    public boolean handles(@NonNull Model model) {
        // Stops at the first loader that handles the model; an empty loader list handles nothing
        // and returns false.
        for (ModelLoader<Model, Data> loader : loaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "MultiModelLoader{" + "modelLoaders=" + Arrays.toString(loaders.toArray()) + '}';
    }

    public static class MultiFetcher<Data> implements DataFetcher<Data>, DataFetcher.DataCallback<Data> {
        public final List<DataFetcher<Data>> fetchers;
        public final Pools.Pool<List<Throwable>> listPool;

        /**
         * Index of the fetcher now running; it only grows, from 0 up to the last index.
         */
        public int currentIndex;
        public Priority priority;
        public DataCallback<? super Data> callback;
        /**
         * Taken from the pool each time loadData runs and handed back in cleanup.
         */
        @Nullable
        public List<Throwable> exceptions;
        public boolean isCancelled;

        public MultiFetcher(@NonNull List<DataFetcher<Data>> fetchers,
                     @NonNull Pools.Pool<List<Throwable>> listPool) {
            this.listPool = listPool;
            Preconditions.checkNotEmpty(fetchers);
            this.fetchers = fetchers;
            currentIndex = 0;
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            // The data class and the data source are read from the first fetcher only.
            return fetchers.get(0).getDataClass();
        }

        @Override
        public void cleanup() {
            // The exception list goes back to the pool, and every fetcher is cleaned, not just the
            // current one.
            if (exceptions != null) {
                listPool.release(exceptions);
            }
            exceptions = null;
            for (DataFetcher<Data> fetcher : fetchers) {
                fetcher.cleanup();
            }
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return fetchers.get(0).getDataSource();
        }

        @Override
        public void cancel() {
            // The flag is set first, so startNextOrFail stops advancing and loadData cancels a
            // fetcher that starts after this call.
            isCancelled = true;
            for (DataFetcher<Data> fetcher : fetchers) {
                fetcher.cancel();
            }
        }

        @Override
        public void onDataReady(@Nullable Data data) {
            // A null result counts as a miss, not a failure: no exception is recorded and the next
            // fetcher is tried.
            if (data != null) {
                callback.onDataReady(data);
            } else {
                startNextOrFail();
            }
        }

        @Override
        public void onLoadFailed(@NonNull Exception e) {
            // checkNotNull throws if loadData has not run yet and there is no list to add to.
            Preconditions.checkNotNull(exceptions).add(e);
            startNextOrFail();
        }

        @Override
        public void loadData(@NonNull Priority priority,
                             @NonNull DataCallback<? super Data> callback) {
            this.priority = priority;
            this.callback = callback;
            exceptions = listPool.acquire();
            // This object is the callback, so the fetcher's result comes back through onDataReady
            // or onLoadFailed here.
            fetchers.get(currentIndex).loadData(priority, this);

            // If cancelled while the fetcher was being started, cancel it as well.
            if (isCancelled) {
                cancel();
            }
        }

        public final void startNextOrFail() {
            if (isCancelled) {
                return;
            }

            // Example: with three fetchers, a failure at index 0 starts index 1 and a failure
            // there starts index 2; a failure at index 2 reports the GlideException.
            if (currentIndex < fetchers.size() - 1) {
                currentIndex++;
                loadData(priority, callback);
            } else {
                Preconditions.checkNotNull(exceptions);
                // The exceptions are copied into a new list, so returning the pooled list in
                // cleanup does not change the reported exception.
                callback.onLoadFailed(new GlideException("Fetch failed",
                        new ArrayList<>(exceptions)));
            }
        }
    }
}
