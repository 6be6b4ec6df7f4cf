/*
 * Callback contract for a typed element reader. The reader queries getElementType and
 * isTopLevelElement, then reports master element start and end, and integer, float, string or
 * binary values through the matching methods. Binary content is read from the passed input.
 */
package com.cyvodex.ad;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface ElementHandler {
    /**
     * Type codes for getElementType: TYPE_UNKNOWN is 0 and the others run from 1 to 5.
     */
    public static final int TYPE_BINARY = 5;
    public static final int TYPE_FLOAT = 1;
    public static final int TYPE_INTEGER = 2;
    public static final int TYPE_MASTER = 4;
    public static final int TYPE_STRING = 3;
    public static final int TYPE_UNKNOWN = 0;

    void endMasterElement(int i) throws ParserException;

    int getElementType(int i);

    boolean isTopLevelElement(int i);

    void onBinaryElement(int i, int i2, DS0 input) throws IOException;

    void onFloatElement(int i, double d) throws ParserException;

    void onIntegerElement(int i, long j) throws ParserException;

    void onMasterStart(int i, long j, long j2) throws ParserException;

    void onStringElement(int i, String str) throws ParserException;

    /**
     * Source-only annotation for type uses; it is discarded at compile time and absent at run
     * time.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.TYPE_USE})
    @interface TypeUseMarker {
    }
}
