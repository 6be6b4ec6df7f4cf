/*
 * Reassembles length-prefixed blocks from a packetized byte stream and hands each complete block
 * to a downstream consumer. A block may be split across many consume calls, so bytesRead and the
 * growing buffer carry partial headers and bodies between calls. A packet-start flag brings a
 * pointer byte that locates a block boundary. Parsing restarts there after a stream start, a
 * resync request, a 255 header byte or a failed final-block check.
 */
package com.cyvodex.ad;

public final class FrameParser implements FrameConsumer {
    public static final int HEADER_SIZE = 3;
    public static final int INITIAL_CAPACITY = 32;
    /**
     * Largest size the 12-bit length allows: (15 << 8 | 255) + 3 = 4098, so the growth cap never
     * falls below a needed size.
     */
    public static final int MAX_BLOCK_SIZE = 4098;
    public int blockSize;
    public final ByteArrayReader buffer;
    /**
     * Bytes of the current block, header included, copied into buffer so far; this is also the
     * write offset.
     */
    public int bytesRead;
    public final FrameDownstream downstream;
    public boolean finalBlock;
    public boolean needsResync;

    public FrameParser(FrameDownstream downstream) {
        this.downstream = downstream;
        this.buffer = new ByteArrayReader(32);
    }

    @Override
    public void resync() {
        this.needsResync = true;
    }

    @Override
    public void onStreamStart(TrackIdGenerator idGenerator, ExtractorOutput extractorOutput, FrameConsumer.Info startInfo) {
        this.downstream.onStreamStart(idGenerator, extractorOutput, startInfo);
        this.needsResync = true;
    }

    @Override
    public void consume(ByteArrayReader to, int mode) {
        int blockStart;
        // Bit 0 of mode marks a packet start, the only place a pointer byte is present.
        boolean isStartOfNewPacket = (mode & 1) != 0;
        if (isStartOfNewPacket) {
            // The offset byte counts from the position right after it
            int offset = to.readUnsignedByte();
            blockStart = to.getPosition() + offset;
        } else {
            blockStart = -1;
        }
        if (this.needsResync) {
            if (!isStartOfNewPacket) {
                return;
            }
            this.needsResync = false;
            // Skips the pointer-counted bytes, which belong to a block whose start was never seen.
            to.setPosition(blockStart);
            this.bytesRead = 0;
        }
        while (to.bytesLeft() > 0) {
            int alreadyRead = this.bytesRead;
            if (alreadyRead < 3) {
                if (alreadyRead == 0) {
                    int firstByte = to.readUnsignedByte();
                    // Peeks at the first header byte by reading it and stepping back, so it is
                    // still copied with the header.
                    to.setPosition(to.getPosition() - 1);
                    if (firstByte == 255) {
                        this.needsResync = true;
                        return;
                    }
                }
                int bytesToRead = Math.min(to.bytesLeft(), 3 - this.bytesRead);
                to.readBytes(this.buffer.getData(), this.bytesRead, bytesToRead);
                int headerBytesRead = this.bytesRead + bytesToRead;
                this.bytesRead = headerBytesRead;
                if (headerBytesRead == 3) {
                    this.buffer.setPosition(0);
                    this.buffer.setLimit(3);
                    this.buffer.skipBytes(1);
                    int blockHeaderFirstByte = this.buffer.readUnsignedByte();
                    int blockHeaderSecondByte = this.buffer.readUnsignedByte();
                    this.finalBlock = (blockHeaderFirstByte & 128) != 0;
                    // Example: header bytes 00 81 20 give finalBlock true and blockSize ((1 << 8)
                    // | 0x20) + 3 = 291.
                    this.blockSize = (((blockHeaderFirstByte & 15) << 8) | blockHeaderSecondByte) + 3;
                    int capacity = this.buffer.capacity();
                    int size = this.blockSize;
                    if (capacity < size) {
                        this.buffer.ensureCapacity(Math.min((int) MAX_BLOCK_SIZE, Math.max(size, this.buffer.capacity() * 2)));
                    }
                }
            } else {
                int block = Math.min(to.bytesLeft(), this.blockSize - this.bytesRead);
                to.readBytes(this.buffer.getData(), this.bytesRead, block);
                int totalBytesRead = this.bytesRead + block;
                this.bytesRead = totalBytesRead;
                if (totalBytesRead == this.blockSize) {
                    if (this.finalBlock) {
                        // Verify the trailing 4-byte checksum, then hide it from the downstream
                        if (CrcUtil.computeCrc(this.buffer.getData(), 0, this.blockSize, -1) != 0) {
                            this.needsResync = true;
                            return;
                        }
                        this.buffer.setLimit(this.blockSize - 4);
                    } else {
                        // Downstream sees the block from offset 0, header bytes included.
                        this.buffer.setLimit(this.blockSize);
                    }
                    this.buffer.setPosition(0);
                    this.downstream.consume(this.buffer);
                    this.bytesRead = 0;
                }
            }
        }
    }
}
