/*
 * Turns a media DataSpec into a cache key string, with a DEFAULT generator that uses the spec's
 * own key.
 */
package com.cyvodex.ad;

@Stable
public interface CacheKeyGenerator {
    CacheKeyGenerator DEFAULT = new CacheKeyGenerator() {
        @Override
        public String createCacheKey(androidx.media3.datasource.DataSpec dataSpec) {
            return CacheKeyGenerator.defaultCacheKey(dataSpec);
        }
    };

    static String defaultCacheKey(androidx.media3.datasource.DataSpec dataSpec) {
        // An explicit key wins; otherwise the URI text is used, so two specs for one URI with no
        // key share a cache entry.
        return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
    }

    String createCacheKey(androidx.media3.datasource.DataSpec dataSpec);
}
