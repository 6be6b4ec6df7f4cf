/*
 * Audio processor that turns integer PCM samples into 32-bit float output with encoding 4.
 * onConfigure accepts only encodings MediaUtil.isHighResolutionPcm allows; queueInput reads each
 * sample in its encoding's byte layout, builds a full 32-bit int, and putPcmFloat scales it and
 * writes the float bits.
 */
package com.cyvodex.ad;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmEncodingConverter extends BaseAudioProcessor {
    /**
     * Equals 1/2^31, so 0x40000000 maps to 0.5 and Integer.MIN_VALUE to exactly -1.0.
     */
    public static final double INT_TO_FLOAT_SCALE = 4.656612875245797E-10; // Scale for converting PCM32 int to float
    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int encoding = inputFormat.encoding;
        if (!MediaUtil.isHighResolutionPcm(encoding)) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputFormat);
        }
        // Input already in encoding 4 yields NOT_SET, which BaseAudioProcessor treats as inactive,
        // so no conversion runs.
        return encoding != 4 ? new AudioProcessor.AudioFormat(inputFormat.sampleRate, inputFormat.channelCount, 4) : AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;
        ByteBuffer buffer;

        switch (inputAudioFormat.encoding) {
            case 21:
                // Three bytes in, four out: 9 input bytes give 12 output bytes.
                buffer = replaceOutputBuffer((size / 3) * 4);
                for (int i = position; i < limit; i += 3) {
                    // First byte is least significant, and the bytes land in bits 8 to 31, so
                    // bytes 00 00 40 become 0x40000000, then 0.5.
                    putPcmFloat((inputBuffer.get(i) & 0xFF) << 8 | (inputBuffer.get(i + 1) & 0xFF) << 16 | (inputBuffer.get(i + 2) & 0xFF) << 24, buffer);
                }
                break;
            case 22:
                buffer = replaceOutputBuffer(size);
                for (int i = position; i < limit; i += 4) {
                    // Four bytes per sample, least significant first; output size equals input
                    // size.
                    putPcmFloat((inputBuffer.get(i) & 0xFF) | (inputBuffer.get(i + 1) & 0xFF) << 8 | (inputBuffer.get(i + 2) & 0xFF) << 16 | (inputBuffer.get(i + 3) & 0xFF) << 24, buffer);
                }
                break;
            case 1342177280:
                buffer = replaceOutputBuffer((size / 3) * 4);
                for (int i = position; i < limit; i += 3) {
                    // Same 3-byte shift as above, but the first byte is the most significant.
                    putPcmFloat((inputBuffer.get(i + 2) & 0xFF) << 8 | (inputBuffer.get(i + 1) & 0xFF) << 16 | (inputBuffer.get(i) & 0xFF) << 24, buffer);
                }
                break;
            case 1610612736:
                buffer = replaceOutputBuffer(size);
                for (int i = position; i < limit; i += 4) {
                    // Four bytes per sample, first byte most significant.
                    putPcmFloat(inputBuffer.get(i + 3) & 0xFF | (inputBuffer.get(i + 2) & 0xFF) << 8 | (inputBuffer.get(i + 1) & 0xFF) << 16 | (inputBuffer.get(i) & 0xFF) << 24, buffer);
                }
                break;
            default:
                // Any encoding not listed above throws.
                throw new IllegalStateException();
        }

        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buffer).flip();
    }

    public static void putPcmFloat(int value, ByteBuffer buffer) {
        // The product is computed in double and then narrowed to float.
        float floatValue = (float) (value * INT_TO_FLOAT_SCALE);
        int floatBits = Float.floatToIntBits(floatValue);
        // Bits equal to the canonical NaN pattern are written as 0.0f instead.
        buffer.putInt(floatBits == NAN_BITS ? Float.floatToIntBits(0.0f) : floatBits);
    }
}
