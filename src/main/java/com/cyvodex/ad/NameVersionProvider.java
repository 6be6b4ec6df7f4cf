package com.cyvodex.ad;
import androidx.annotation.NonNull;

/**
 * An interface that provides a name-version pair.
 */
public interface NameVersionProvider {

    /**
     * Returns the name.
     */
    @NonNull
    String getName();

    /**
     * Returns the version.
     */
    @NonNull
    String getVersion();

    /**
     * Label and description are further strings, annotated the same way as name and version.
     */
    @NonNull
    String getLabel();

    @NonNull
    String getDescription();

    boolean isEnabled();
}
