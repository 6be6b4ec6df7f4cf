package com.cyvodex.ad;

/**
 * An interface that provides a name-version pair.
 */
public interface NameVersionProvider {

    /**
     * Returns the name.
     */
    @os2
    String getName();

    /**
     * Returns the version.
     */
    @os2
    String getVersion();

    /**
     * Label and description are further strings, annotated the same way as name and version.
     */
    @os2
    String getLabel();

    @os2
    String getDescription();

    boolean isEnabled();
}
