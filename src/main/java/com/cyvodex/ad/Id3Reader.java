/*
 * Collects ID3 tag data from packets and forwards it to a metadata track as one sample per tag.
 * endSample starts a tag only for packets with flag bit 4 set, consume checks the 10-byte header
 * and passes tag bytes to the output, and reset writes the sample metadata once the whole tag has
 * arrived. init must run first, because consume and reset both require trackOutput.
 */
package com.cyvodex.ad;

@Stable
public final class Id3Reader implements TrackSink {
    /**
     * Holds the 10-byte tag header gathered across calls before it is parsed.
     */
    public final Callback3 id3Header = new Callback3(10);
    public int bytesRead;
    public boolean isReadingTag;
    public long timeUs;
    public TrackOutput trackOutput;
    /**
     * Full tag length including the 10 header bytes; it stays 0 until the header is parsed.
     */
    public int tagSize;

    public static final String TAG = "Id3Reader";

    public Id3Reader() {
        // no timestamp known yet
        this.timeUs = -9223372036854775807L;
    }

    @Override // com.cyvodex.ad.TrackSink
    public void consume(Callback3 data) {
        Assertions.checkStateNotNull(this.trackOutput);
        if (!this.isReadingTag) {
            return;
        }
        int bytesAvailable = data.bytesLeft();
        int headerBytesRead = this.bytesRead;
        if (headerBytesRead < 10) {
            int headerBytesAvailable = Math.min(bytesAvailable, 10 - headerBytesRead);
            // copy the header without advancing the source position
            System.arraycopy(data.getData(), data.getPosition(), this.id3Header.getData(), this.bytesRead, headerBytesAvailable);
            if (this.bytesRead + headerBytesAvailable == 10) {
                this.id3Header.setPosition(0);
                // expect the "ID3" magic
                if (73 != this.id3Header.readUnsignedByte() || 68 != this.id3Header.readUnsignedByte() || 51 != this.id3Header.readUnsignedByte()) {
                    Logger.warn(TAG, "Discarding invalid ID3 tag");
                    this.isReadingTag = false;
                    return;
                } else {
                    this.id3Header.skipBytes(3);
                    // The size field leaves out the header, so 10 is added; a size of 100 means
                    // the tag spans 110 bytes.
                    this.tagSize = this.id3Header.readSynchSafeInt() + 10;
                }
            }
        }
        // Forwards no more than the tag's remaining bytes; with tagSize 110, bytesRead 100 and 30
        // bytes available, only 10 go out.
        int min = Math.min(bytesAvailable, this.tagSize - this.bytesRead);
        this.trackOutput.sampleData(data, min);
        this.bytesRead += min;
    }

    @Override // com.cyvodex.ad.TrackSink
    public void flush() {
        this.isReadingTag = false;
        this.timeUs = -9223372036854775807L;
    }

    @Override // com.cyvodex.ad.TrackSink
    public void init(EventExtras extractorOutput, PayloadReader.EventTypes idGenerator) {
        idGenerator.generateNewId();
        TrackOutput output = extractorOutput.track(idGenerator.getTrackId(), 5);
        this.trackOutput = output;
        output.format(new androidx.media3.common.h.b().X(idGenerator.getFormatId()).k0("application/id3").I());
    }

    @Override // com.cyvodex.ad.TrackSink
    public void reset() {
        int size;
        Assertions.checkStateNotNull(this.trackOutput);
        // Metadata is written only once bytesRead equals a non-zero tagSize, so a partial tag
        // produces no sample.
        if (this.isReadingTag && (size = this.tagSize) != 0 && this.bytesRead == size) {
            Assertions.checkState(this.timeUs != -9223372036854775807L);
            // The whole tag becomes one sample of tagSize bytes at the time recorded by endSample,
            // with flag 1 and zero offset.
            this.trackOutput.sampleMetadata(this.timeUs, 1, this.tagSize, 0, null);
            this.isReadingTag = false;
        }
    }

    @Override // com.cyvodex.ad.TrackSink
    public void endSample(long packetTimeUs, int flags) {
        // only packets flagged as aligned start a tag
        if ((flags & 4) == 0) {
            return;
        }
        this.isReadingTag = true;
        this.timeUs = packetTimeUs;
        this.tagSize = 0;
        this.bytesRead = 0;
    }
}
