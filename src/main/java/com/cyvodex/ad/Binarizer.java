package com.cyvodex.ad;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * Converts the data of a {@link LuminanceSource} to 1 bit data.
 */
public abstract class Binarizer {

    /**
     * Final: createBinarizer builds a new instance around another source instead of changing this
     * one.
     */
    public final LuminanceSource luminanceSource;

    /**
     * Stored as given, with no null check. A null source fails only once getWidth, getHeight or a
     * subclass uses it.
     */
    public Binarizer(LuminanceSource source) {
        luminanceSource = source;
    }

    /**
     * Converts one row of luminance data to 1 bit data.
     *
     * @param y     The row to fetch
     * @param row   An array that may be used for the result
     * @return      The array of bits for this row
     * @throws NotFoundException if the requested row can't be converted into binary data
     */
    public abstract BitArray getBlackRow(int y, BitArray row)
            throws NotFoundException;

    /**
     * Converts the luminance data to a 2D array of 1 bit data.
     *
     * @return The 2D array of bits for the image
     * @throws NotFoundException if the image can't be converted to 1 bit
     */
    public abstract BitMatrix getBlackMatrix() throws NotFoundException;

    /**
     * Creates a new object with the same type as this Binarizer implementation.
     *
     * @param source The LuminanceSource this Binarizer will operate on.
     * @return A new concrete Binarizer implementation object.
     */
    public abstract Binarizer createBinarizer(LuminanceSource source);

    /**
     * Width and height are read from the source on every call, not cached here.
     */
    public final int getWidth() {
        return luminanceSource.getWidth();
    }

    public final int getHeight() {
        return luminanceSource.getHeight();
    }

    public final LuminanceSource getLuminanceSource() {
        return luminanceSource;
    }
}
