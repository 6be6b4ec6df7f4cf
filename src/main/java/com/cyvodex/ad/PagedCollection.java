/*
 * Protobuf-style read accessors for a page: count, page size, metadata and more-pages flag.
 */
package com.cyvodex.ad;

public interface PagedCollection extends MessageOrBuilder {
    int getCount();

    BloomFilter getMetadata();

    int getPageSize();

    boolean hasNextPage();
}
