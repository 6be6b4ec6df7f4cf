package com.cyvodex.ad;

import android.graphics.Bitmap;
import android.net.Uri;

@ej4
public interface BitmapDecoder {

    /**
     * Takes a MIME type string.
     */
    boolean supports(String mimeType);

    JS1<Bitmap> decodeBytes(byte[] data);

    JS1<Bitmap> decodeUri(Uri uri);

    // Prefers the embedded bytes, then the uri; null when neither is set.
    @Yt2
    default JS1<Bitmap> decode(androidx.media3.common.l metadata) {
        // Bytes win when both are set, and the uri is then never read.
        if (metadata.k != null) {
            return decodeBytes(metadata.k);
        } else if (metadata.m != null) {
            return decodeUri(metadata.m);
        }
        return null;
    }

}
