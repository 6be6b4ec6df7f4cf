/*
 * Subtitle decoder named "DvbDecoder" that builds one parser from two values read in turn from the
 * first initialization byte array, then uses it for every decode call.
 */
package com.cyvodex.ad;

import java.util.List;

public final class DvbSubtitleDecoder extends bH3 {
    public final lE0 dvbParser;

    public DvbSubtitleDecoder(List<byte[]> list) {
        super("DvbDecoder");
        // Only list.get(0) is read; an empty list throws IndexOutOfBoundsException.
        mK2 data = new mK2(list.get(0));
        int firstValue = data.R();
        int secondValue = data.R();
        this.dvbParser = new lE0(firstValue, secondValue);
    }

    @Override
    public ST3 A(byte[] bytes, int i, boolean z) {
        if (z) {
            this.dvbParser.r();
        }
        return new mE0(this.dvbParser.b(bytes, i));
    }
}
