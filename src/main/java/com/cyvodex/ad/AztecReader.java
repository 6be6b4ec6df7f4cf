/*
 * Decodes an Aztec symbol from a binary image with ZXing's Aztec detector and decoder. It tries
 * the symbol as seen first, then mirrored. The single-argument decode forwards null hints to the
 * overload that does the work. That overload builds one Detector from the image's black matrix and
 * takes corner points and the detector's error count from whichever attempt succeeds. It then
 * packs the decoder's text, raw bytes and metadata into a ZXing Result.
 */
package com.cyvodex.ad;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
    /**
     * Nothing to clear, since each decode call builds its own Detector and Decoder.
     */
    @Override
    public void reset() {
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        return decode(image, (Map<DecodeHintType, ?>) null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        NotFoundException notFoundException = null;
        FormatException formatException = null;
        DecoderResult decoderResult = null;
        int nbLayers = 0;
        int errorsCorrected = 0;
        // getBlackMatrix can itself throw NotFoundException, which escapes before either attempt.
        Detector detector = new Detector(image.getBlackMatrix());
        DecoderResult decoderResult2;
        ResultPoint[] points = null;
        try {
            // Unmirrored attempt; a failure in detection or decoding is held, not thrown, so the
            // mirrored pass can still run.
            AztecDetectorResult detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            nbLayers = detectorResult.getNbLayers();
            errorsCorrected = detectorResult.getErrorsCorrected();
            decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }
        // Stays null whenever the first attempt threw, because its assignment is the try block's
        // last step.
        if (decoderResult == null) {
            // Retry with the mirrored symbol; the first failure wins if this one fails too
            try {
                // Values from a failed first attempt are overwritten, so points and error count
                // come from the same attempt as the text.
                AztecDetectorResult detectorResult2 = detector.detect(true);
                points = detectorResult2.getPoints();
                nbLayers = detectorResult2.getNbLayers();
                errorsCorrected = detectorResult2.getErrorsCorrected();
                decoderResult2 = new Decoder().decode(detectorResult2);
            } catch (NotFoundException | FormatException e2) {
                if (notFoundException != null) {
                    throw notFoundException;
                } else if (formatException != null) {
                    throw formatException;
                } else {
                    throw e2;
                }
            }
        } else {
            decoderResult2 = decoderResult;
        }
        if (hints != null) {
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                // points is set here, having come from whichever attempt produced decoderResult2.
                for (ResultPoint point : points) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }
        Result result = new Result(decoderResult2.getText(), decoderResult2.getRawBytes(), decoderResult2.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
        List<byte[]> byteSegments = decoderResult2.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult2.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Adds detector and decoder corrections; 2 found in detection and 5 in decoding give 7.
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, Integer.valueOf(errorsCorrected + decoderResult2.getErrorsCorrected().intValue()));
        // Fixed prefix plus the decoder's modifier, so modifier 0 yields ]z0.
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + decoderResult2.getSymbologyModifier());
        return result;
    }
}
