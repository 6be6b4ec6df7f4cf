/*
 * Splits a File's path into a root prefix and the name segments after it, using the platform
 * separator. getRootLength alone decides how many leading characters form the root. getRootName,
 * root, isRooted and toComponents all slice or test the path by that length, and subPath goes
 * through toComponents to the Kotlin FilePathComponents object. A root can be a leading separator,
 * a doubled separator with host and share, a prefix ending in ':' before the first separator, or a
 * separator-free path ending in ':'.
 */
package com.cyvodex.ad;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilePathComponents;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;

@SourceDebugExtension("SMAP\nFilePathComponents.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FilePathComponents.kt\nkotlin/io/FilesKt__FilePathComponentsKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,149:1\n1563#2:150\n1634#2,3:151\n*S KotlinDebug\n*F\n+ 1 FilePathComponents.kt\nkotlin/io/FilesKt__FilePathComponentsKt\n*L\n134#1:150\n134#1:151,3\n*E\n")
public class FilePathComponentsKt {
    @NotNull
    public static final File root(@NotNull File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        return new File(getRootName(file));
    }

    /**
     * With '/' as separator: "/usr/bin" gives 1, "//host/share/x" gives 13 (root "//host/share/"),
     * "//host/share" gives its full length 12, "//host" gives 1 because no third separator exists,
     * and relative "a/b" or "" gives 0. The result never exceeds path.length().
     */
    public static final int getRootLength(String path) {
        char separator = File.separatorChar;
        int index = StringsKt.indexOf(path, separator, 0, false);
        if (index == 0) {
            // A doubled leading separator marks a network path: the root spans host and share
            if (path.length() > 1 && path.charAt(1) == separator) {
                int hostEnd = StringsKt.indexOf(path, separator, 2, false);
                if (hostEnd >= 0) {
                    int shareEnd = StringsKt.indexOf(path, separator, hostEnd + 1, false);
                    if (shareEnd >= 0) {
                        return shareEnd + 1;
                    }
                    return path.length();
                }
            }
            return 1;
        }
        // A drive prefix such as "C:\dir" with '\' as separator has its first separator at index 2
        // after a colon, giving 3 and the root "C:\".
        if (index > 0 && path.charAt(index - 1) == ':') {
            return index + 1;
        }
        // A path with no separator that ends with ':' (such as "C:") is all root.
        if (index == -1 && path.endsWith(":")) {
            return path.length();
        }
        return 0;
    }

    @NotNull
    public static final String getRootName(@NotNull File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String path = file.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        String path2 = file.getPath();
        Intrinsics.checkNotNullExpressionValue(path2, "getPath(...)");
        // The substring is always within bounds because getRootLength returns at most the path
        // length.
        String rootName = path.substring(0, getRootLength(path2));
        Intrinsics.checkNotNullExpressionValue(rootName, "substring(...)");
        return rootName;
    }

    public static final boolean isRooted(@NotNull File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String path = file.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        // Relative paths such as "a/b" have a root length of 0 and so are not rooted.
        return getRootLength(path) > 0;
    }

    @NotNull
    public static final File subPath(@NotNull File file, int beginIndex, int endIndex) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        // The indexes count the segments that toComponents builds after the root, not characters,
        // and the root is not one of them.
        return toComponents(file).subPath(beginIndex, endIndex);
    }

    @NotNull
    public static final FilePathComponents toComponents(@NotNull File file) {
        List segments;
        Intrinsics.checkNotNullParameter(file, "<this>");
        String path = file.getPath();
        Intrinsics.checkNotNull(path);
        int rootLength = getRootLength(path);
        String rootName = path.substring(0, rootLength);
        Intrinsics.checkNotNullExpressionValue(rootName, "substring(...)");
        CharSequence remainder = path.substring(rootLength);
        Intrinsics.checkNotNullExpressionValue(remainder, "substring(...)");
        // Without this check, splitting an empty remainder would give one empty segment, so "/"
        // would gain a spurious "" component.
        if (remainder.length() == 0) {
            segments = CollectionsKt.emptyList();
        } else {
            // Empty pieces are kept and the limit of 0 means no limit, so "a//b" gives ["a", "",
            // "b"] and "a/" gives ["a", ""].
            Iterable<String> parts = (Iterable<String>) StringsKt.split(remainder, new char[]{File.separatorChar}, false, 0);
            // The capacity is the size of parts when it is a Collection, or 10 otherwise.
            ArrayList<File> files = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            Iterator<String> it = parts.iterator();
            while (it.hasNext()) {
                files.add(new File(it.next()));
            }
            segments = files;
        }
        // For "/usr/bin", this gives root File("/") and segments [usr, bin].
        return new FilePathComponents(new File(rootName), segments);
    }
}
