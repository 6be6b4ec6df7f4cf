package com.cyvodex.ad;

import java.util.Collection;

/**
 * Collection that supports remove and get operations.
 */
public interface ObjectCollection extends Collection {

    /**
     * Collection is extended raw, so elements are Objects. This remove takes no argument, unlike
     * remove(Object).
     */
    Object remove();

    Object get();

}
