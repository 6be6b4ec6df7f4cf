/*
 * Callback receiving a library id and its LibraryInfo, both marked non-null.
 */
package com.cyvodex.ad;

@LibraryGroupTag(LibraryGroupTag.Scope.LIBRARY_GROUP)
public interface LibraryGroupListener {
    void notifyLibraryGroup(@NonNullArg String libraryId, @NonNullArg LibraryInfo libraryInfo);
}
