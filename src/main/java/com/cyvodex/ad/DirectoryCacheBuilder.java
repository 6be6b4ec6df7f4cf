/*
 * Glide DiskCache.Factory that gets its cache directory from a FileSupplier and wraps it in a
 * DiskLruCacheWrapper limited to maxSize. The path-based constructors wrap their strings in
 * suppliers, so no File exists until build() runs.
 */
package com.cyvodex.ad;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

public class DirectoryCacheBuilder implements DiskCache.Factory {
    public final FileSupplier fileSupplier;
    public final long maxSize;

    public DirectoryCacheBuilder(final String path, long maxSize) {
        this(new FileSupplier() {
            @Override
            public File getFile() {
                // A new File is built on each getFile() call, so the path is only resolved when
                // build() asks for it.
                return new File(path);
            }
        }, maxSize);
    }

    public DirectoryCacheBuilder(final String parent, final String child, long maxSize) {
        this(new FileSupplier() {
            @Override
            public File getFile() {
                return new File(parent, child);
            }
        }, maxSize);
    }

    public DirectoryCacheBuilder(FileSupplier fileSupplier, long maxSize) {
        this.maxSize = maxSize;
        this.fileSupplier = fileSupplier;
    }

    @Override
    public DiskCache build() {
        File directory = this.fileSupplier.getFile();
        // A null directory, or a path that is not a directory and that mkdirs() can't create (for
        // example because a plain file already sits there), gives a null cache instead of an
        // exception.
        if (directory == null) {
            return null;
        } else if (!directory.isDirectory() && !directory.mkdirs()) {
            return null;
        } else {
            return DiskLruCacheWrapper.create(directory, this.maxSize);
        }
    }

    /**
     * Interface for providing a cache directory.
     */
    public interface FileSupplier {
        File getFile();
    }
}
