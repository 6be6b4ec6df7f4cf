package com.cyvodex.ad;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BloomFilter extends GeneratedMessageLite<BloomFilter, BloomFilter.Builder> implements BloomFilterOrBuilder {
    public static final int BITS_FIELD_NUMBER = 1;
    private static final BloomFilter DEFAULT_INSTANCE;
    public static final int HASH_COUNT_FIELD_NUMBER = 2;
    private static volatile tK2<BloomFilter> PARSER;
    private int bitField0_;
    private BitArray bits_;
    private int hashCount_;

    public static final class Builder extends GeneratedMessageLite.Builder<BloomFilter, Builder> implements BloomFilterOrBuilder {
        private Builder() {
            super(BloomFilter.getDefault());
        }

        public Builder clearBits() {
            copyOnWrite();
            BloomFilter.clearBitsOf(instance);
            return this;
        }

        public Builder clearHashCount() {
            copyOnWrite();
            BloomFilter.clearHashCountOf(instance);
            return this;
        }

        public Builder mergeBits(BitArray value) {
            copyOnWrite();
            BloomFilter.mergeBitsOf(instance, value);
            return this;
        }

        public Builder setBits(BitArray.Builder builderForValue) {
            copyOnWrite();
            BloomFilter.setBitsOf(instance, builderForValue.build());
            return this;
        }

        public Builder setBitsFrom(BitArray value) {
            copyOnWrite();
            BloomFilter.setBitsOf(instance, value);
            return this;
        }

        public Builder setHashCount(int value) {
            copyOnWrite();
            BloomFilter.setHashCountOf(instance, value);
            return this;
        }

        @Override
        public int getHashCount() {
            return instance.getHashCount();
        }

        @Override
        public boolean hasBits() {
            return instance.hasBits();
        }

        @Override
        public BitArray getBits() {
            return instance.getBits();
        }
    }

    private BloomFilter() {
    }

    @Override
    public BitArray getBits() {
        BitArray bitArray = this.bits_;
        return bitArray == null ? BitArray.getDefaultInstance() : bitArray;
    }

    public final void clearBits() {
        this.bits_ = null;
        this.bitField0_ &= -2;
    }

    public final void setBits(BitArray value) {
        value.getClass();
        this.bits_ = value;
        this.bitField0_ |= 1;
    }

    public final void mergeBits(BitArray value) {
        value.getClass();
        BitArray bitArray = this.bits_;
        if (bitArray == null || bitArray == BitArray.getDefaultInstance()) {
            this.bits_ = value;
        } else {
            this.bits_ = BitArray.newBuilder(this.bits_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 1;
    }

    @Override
    public int getHashCount() {
        return this.hashCount_;
    }

    public final void clearHashCount() {
        this.hashCount_ = 0;
    }

    public final void setHashCount(int value) {
        this.hashCount_ = value;
    }

    @Override
    public boolean hasBits() {
        return (this.bitField0_ & 1) != 0;
    }

    // Static entry points through which the builder mutates its instance.
    public static void setBitsOf(BloomFilter filter, BitArray value) {
        filter.setBits(value);
    }

    public static void clearBitsOf(BloomFilter filter) {
        filter.clearBits();
    }

    public static void mergeBitsOf(BloomFilter filter, BitArray value) {
        filter.mergeBits(value);
    }

    public static void setHashCountOf(BloomFilter filter, int value) {
        filter.setHashCount(value);
    }

    public static void clearHashCountOf(BloomFilter filter) {
        filter.clearHashCount();
    }

    public static BloomFilter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static tK2<BloomFilter> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BloomFilter getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilderFrom(BloomFilter prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BloomFilter();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] fields = new Object[]{"bitField0_", "bits_", "hashCount_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u1009\0\u0002\u0004", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                tK2<BloomFilter> parser = PARSER;
                if (parser == null) {
                    synchronized (BloomFilter.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser<BloomFilter> defaultParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            parser = defaultParser;
                            PARSER = defaultParser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        BloomFilter defaultInstance = new BloomFilter();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BloomFilter.class, defaultInstance);
    }

    public static BloomFilter fromByteBuffer(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BloomFilter fromByteBufferWithRegistry(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BloomFilter fromByteString(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BloomFilter fromByteStringWithRegistry(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BloomFilter fromBytes(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BloomFilter fromBytesWithRegistry(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BloomFilter fromStream(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BloomFilter fromStreamWithRegistry(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BloomFilter fromCodedInputStream(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BloomFilter fromCodedInputStreamWithRegistry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BloomFilter readDelimited(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BloomFilter readDelimitedWithRegistry(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }
}
