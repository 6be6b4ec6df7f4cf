/*
 * Parses SEI messages from a byte reader and forwards closed-caption bytes to every sample sink.
 * consumeSeiMessages walks the messages one at a time. It reads each type and size with
 * readPayloadSize and passes qualifying user-data payloads to consumeCaptionData, which copies the
 * caption bytes to each sink with the given timestamp. After each message the reader jumps to that
 * payload's end, so a handler that reads only part of a payload cannot shift where the next
 * message starts.
 */
package com.cyvodex.ad;

@Stable
public final class CeaUtil {
    public static final int COUNTRY_CODE = 3;
    public static final int GA94_USER_DATA_ID = 1195456820;
    public static final int ITU_T_T35_COUNTRY_CODE_US = 181;
    public static final int PAYLOAD_TYPE_USER_DATA = 4;
    public static final String TAG = "CeaUtil";
    public static final int USER_DATA_TYPE_ATSC = 47;
    public static final int USER_DATA_TYPE_GA94 = 49;

    private CeaUtil() {
    }

    public static void consumeSeiMessages(long presentationTimeUs, Callback3 data, SampleSink[] outputs) {
        int nextPosition;
        int userIdentifier;
        // The loop runs while at least two bytes remain, so a single trailing byte is left unread.
        while (data.bytesLeft() > 1) {
            int payloadType = readPayloadSize(data);
            int payloadSize = readPayloadSize(data);
            int payloadEnd = data.getPosition() + payloadSize;
            // A size of -1 (data ran out) or a size larger than the bytes left abandons the rest
            // of the unit by jumping to the limit, which also ends the loop.
            if (payloadSize == -1 || payloadSize > data.bytesLeft()) {
                MediaLog.warn(TAG, "Skipping remainder of malformed SEI NAL unit.");
                nextPosition = data.limit();
            } else {
                // Only payload type 4 with at least 8 bytes is inspected; any other payload is
                // stepped over by the jump to payloadEnd.
                if (payloadType == PAYLOAD_TYPE_USER_DATA && payloadSize >= 8) {
                    int countryCode = data.readUnsignedByte();
                    int providerCode = data.readUnsignedShort();
                    // Provider code 49 carries a 4-byte user identifier; for 47 none is read, and
                    // the byte after the type code is skipped instead.
                    if (providerCode == 49) {
                        userIdentifier = data.readInt();
                    } else {
                        userIdentifier = 0;
                    }
                    int userDataTypeCode = data.readUnsignedByte();
                    if (providerCode == 47) {
                        data.skipBytes(1);
                    }
                    boolean isGa94 = true;
                    // Captions need country code 181, provider 49 or 47 and type code 3; for
                    // provider 49 the identifier must also equal GA94_USER_DATA_ID.
                    boolean isCaption = countryCode == ITU_T_T35_COUNTRY_CODE_US && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                    if (providerCode != 49) {
                        isGa94 = false;
                    }
                    if (isGa94) {
                        if (userIdentifier != GA94_USER_DATA_ID) {
                            isGa94 = false;
                        }
                        isCaption &= isGa94;
                    }
                    if (isCaption) {
                        consumeCaptionData(presentationTimeUs, data, outputs);
                    }
                }
                nextPosition = payloadEnd;
            }
            data.setPosition(nextPosition);
        }
    }

    /**
     * Data is written only when bit 64 of the first byte is set; its low five bits count 3-byte
     * entries. For example 0x43 gives 3 entries, so 9 bytes are written to each sink after one
     * more byte is skipped.
     */
    public static void consumeCaptionData(long presentationTimeUs, Callback3 data, SampleSink[] outputs) {
        int flags = data.readUnsignedByte();
        if ((flags & 64) != 0) {
            data.skipBytes(1);
            int sampleLength = (flags & 31) * 3;
            int sampleStart = data.getPosition();
            for (SampleSink output : outputs) {
                // Rewinding before each sink gives every output the same bytes.
                data.setPosition(sampleStart);
                output.writeSampleData(data, sampleLength);
                MediaAssertions.checkState(presentationTimeUs != -9223372036854775807L);
                output.writeSampleMetadata(presentationTimeUs, 1, sampleLength, 0, null);
            }
        }
    }

    // A value is coded as a run of 0xFF bytes plus a final byte; -1 when the data runs out.
    public static int readPayloadSize(Callback3 data) {
        // For example the bytes 0xFF, 0xFF, 0x05 sum to 515, and a lone 0x00 gives 0.
        int i = 0;
        while (data.bytesLeft() != 0) {
            int value = data.readUnsignedByte();
            i += value;
            if (value != 255) {
                return i;
            }
        }
        return -1;
    }
}
