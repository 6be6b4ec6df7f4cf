/*
 * Builds a text message that names a file, an optional second file and an optional reason.
 */
package com.cyvodex.ad;

import kotlin.jvm.internal.Intrinsics;
import java.io.File;

public final class FileMessages {
    public static final String formatMessage(File file, File other, String reason) {
        return buildMessage(file, other, reason);
    }

    /**
     * For example a.txt, b.txt and "exists" give "a.txt -> b.txt: exists"; null parts are left
     * out, so a.txt alone gives "a.txt".
     */
    public static final String buildMessage(File file, File other, String reason) {
        StringBuilder sb = new StringBuilder(file.toString());
        if (other != null) {
            sb.append(" -> " + other);
        }
        if (reason != null) {
            sb.append(": " + reason);
        }
        String message = sb.toString();
        Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
        return message;
    }
}
