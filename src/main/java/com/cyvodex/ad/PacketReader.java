/*
 * Rebuilds packets from a paged stream in which each page lists its segment sizes as lacing
 * values. readPage fills payload with the next complete packet and pulls further pages when a
 * packet spans them. payloadBuffer holds the next segment index on the current page, or -1 when a
 * new page must be read. endOfStream marks that the payload holds a finished packet, so the next
 * readPage clears the payload first.
 */
package com.cyvodex.ad;

import java.io.IOException;
import java.util.Arrays;

public final class PacketReader {
    public int readCount;
    public boolean endOfStream;
    public final PageHeader header = new PageHeader();
    // 255 segments of up to 255 bytes each
    public final ParsableBuffer payload = new ParsableBuffer(new byte[65025], 0);
    public int payloadBuffer = -1;

    // Sums the lacing values starting at the given segment until a segment shorter than 255 ends the packet.
    public final int readLength(int startIndex) {
        // readCount reports how many segments were used, which callers add to the segment index.
        this.readCount = 0;
        int segmentLength = 0;
        int totalLength = 0;
        do {
            int count = this.readCount;
            PageHeader pageHeader = this.header;
            // Stopping at the page end leaves a packet whose last lace is 255 open for the next
            // page; laces {255, 255, 10} read from 0 give 520 with readCount 3.
            if (startIndex + count >= pageHeader.segmentCount) {
                break;
            }
            int[] laces = pageHeader.laces;
            this.readCount = count + 1;
            segmentLength = laces[startIndex + count];
            totalLength += segmentLength;
        } while (segmentLength == 255);
        return totalLength;
    }

    public PageHeader getHeader() {
        return this.header;
    }

    public ParsableBuffer getPayload() {
        return this.payload;
    }

    public boolean readPage(ExtractorSource input) throws IOException {
        int segmentStart;
        Checks.checkArgument(input != null);
        if (this.endOfStream) {
            this.endOfStream = false;
            this.payload.reset(0);
        }
        while (!this.endOfStream) {
            if (this.payloadBuffer < 0) {
                if (!this.header.skipToNextPage(input) || !this.header.populate(input, true)) {
                    return false;
                }
                PageHeader pageHeader = this.header;
                int bytesToSkip = pageHeader.headerSize;
                // Segment 0 is used unless the page continues a packet and nothing is buffered,
                // which means that packet's start was never read.
                if ((pageHeader.type & 1) != 1 || this.payload.limit() != 0) {
                    segmentStart = 0;
                } else {
                    // Skip the continued packet that started on the previous page.
                    bytesToSkip += readLength(0);
                    segmentStart = this.readCount;
                }
                if (!InputUtil.skipFully(input, bytesToSkip)) {
                    return false;
                }
                this.payloadBuffer = segmentStart;
            }
            int packetLength = readLength(this.payloadBuffer);
            int nextSegment = this.payloadBuffer + this.readCount;
            // A zero total adds no bytes and leaves the completion flag as it was.
            if (packetLength > 0) {
                this.payload.ensureCapacity(this.payload.limit() + packetLength);
                if (!InputUtil.readFully(input, this.payload.getData(), this.payload.limit(), packetLength)) {
                    return false;
                }
                this.payload.setLimit(this.payload.limit() + packetLength);
                // The packet is complete only when the last lace used is below 255; otherwise the
                // loop reads on and appends the next page's part.
                this.endOfStream = this.header.laces[nextSegment - 1] != 255;
            }
            if (nextSegment == this.header.segmentCount) {
                // -1 makes the next iteration load a fresh page.
                nextSegment = -1;
            }
            this.payloadBuffer = nextSegment;
        }
        return true;
    }

    public void reset() {
        this.header.reset();
        this.payload.reset(0);
        this.payloadBuffer = -1;
        this.endOfStream = false;
    }

    // Trims the payload buffer back to its default size, keeping at least the current limit.
    public void ensureCapacity() {
        if (this.payload.getData().length == 65025) {
            return;
        }
        // For example, data grown to 70000 bytes with limit 500 is copied back to 65025 bytes, and
        // the limit stays 500.
        this.payload.reset(Arrays.copyOf(this.payload.getData(), Math.max(65025, this.payload.limit())), this.payload.limit());
    }
}
