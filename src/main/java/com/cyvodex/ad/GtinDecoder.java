/*
 * Decodes a GTIN element string. It writes the "(01)" prefix, appends a number read at bit
 * position 4 with width FIELD_WIDTH, lets encodeCompressedGtin add the rest from position 8, and
 * passes the buffer to decodeAllCodes from position 48.
 */
package com.cyvodex.ad;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class GtinDecoder extends AbstractGtinDecoder {

  public static final int FIELD_WIDTH = 4;

  public GtinDecoder(BitArray2 information) {
    super(information);
  }

  @Override
  public String parseInformation() throws NotFoundException, FormatException {

    StringBuilder buf = new StringBuilder();
    String leadingDigits = "(01)";
    buf.append(leadingDigits);
    // Marks where the GTIN digits begin after the four-character prefix; encodeCompressedGtin
    // receives it so it can tell prefix from digits.
    int initialBufferLength = buf.length();

    buf.append(getGeneralDecoder().extractNumericValueFromBitArray(4, FIELD_WIDTH));
    encodeCompressedGtin(buf, 8, initialBufferLength);

    return getGeneralDecoder().decodeAllCodes(buf, 48);
  }

}
