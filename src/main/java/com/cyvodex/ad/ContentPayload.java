package com.cyvodex.ad;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class ContentPayload extends
        GeneratedMessageLite<ContentPayload, ContentPayload.Builder> implements
        ContentPayloadOrBuilder {
    private ContentPayload() {
        contentType_ = "";
        data_ = ByteString.EMPTY;
        extensions_ = emptyProtobufList();
    }

    public static final int CONTENT_TYPE_FIELD_NUMBER = 1;
    private String contentType_;

    /**
     * <code>string content_type = 1;</code>

     * @return The contentType.
     */
    @Override

    public String getContentType() {

        return contentType_;
    }

    /**
     * <code>string content_type = 1;</code>

     * @return The bytes for contentType.
     */
    @Override

    public ByteString
            getContentTypeBytes() {
        return ByteString.copyFromUtf8(contentType_);
    }

    public final void setContentType(
            String value) {
        Class<?> valueClass = value.getClass();
        contentType_ = value;
    }

    public final void clearContentType() {

        contentType_ = getDefaultInstance().getContentType();
    }

    public final void setContentTypeBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        contentType_ = value.toStringUtf8();

    }

    public static final int DATA_FIELD_NUMBER = 2;
    private ByteString data_;

    /**
     * <code>bytes data = 2;</code>

     * @return The data.
     */
    @Override

    public ByteString getData() {
        return data_;
    }

    /**
     * <code>bytes data = 2;</code>

     * @param value The data to set.
     */
    public final void setData(ByteString value) {
        Class<?> valueClass = value.getClass();
        data_ = value;
    }

    /**
     * <code>bytes data = 2;</code>

     */
    public final void clearData() {

        data_ = getDefaultInstance().getData();
    }

    public static final int EXTENSIONS_FIELD_NUMBER = 3;
    private Internal.ProtobufList<com.google.protobuf.d> extensions_;

    @Override
    public List<com.google.protobuf.d> getExtensionsList() {
        return extensions_;
    }

    public List<? extends
            ExtensionOrBuilder>
            getExtensionsOrBuilderList() {
        return extensions_;
    }

    @Override
    public int getExtensionsCount() {
        return extensions_.size();
    }

    @Override
    public com.google.protobuf.d getExtensions(int index) {
        return extensions_.get(index);
    }

    public ExtensionOrBuilder getExtensionsOrBuilder(
            int index) {
        return extensions_.get(index);
    }

    public final void ensureExtensionsMutable() {
        Internal.ProtobufList<com.google.protobuf.d> tmp = extensions_;
        if (!tmp.isModifiable()) {
            extensions_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public final void setExtensions(
            int index, com.google.protobuf.d value) {
        Class<?> valueClass = value.getClass();
        ensureExtensionsMutable();
        extensions_.set(index, value);
    }

    public final void addExtensions(com.google.protobuf.d value) {
        Class<?> valueClass = value.getClass();
        ensureExtensionsMutable();
        extensions_.add(value);
    }

    public final void addExtensions(
            int index, com.google.protobuf.d value) {
        Class<?> valueClass = value.getClass();
        ensureExtensionsMutable();
        extensions_.add(index, value);
    }

    public final void addAllExtensions(
            Iterable<? extends com.google.protobuf.d> values) {
        ensureExtensionsMutable();
        AbstractMessageLite.addAll(
                values, extensions_);
    }

    public final void clearExtensions() {
        extensions_ = emptyProtobufList();
    }

    public final void removeExtensions(int index) {
        ensureExtensionsMutable();
        extensions_.remove(index);
    }

    public static ContentPayload parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ContentPayload parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ContentPayload parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ContentPayload parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ContentPayload parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ContentPayload parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ContentPayload parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ContentPayload parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ContentPayload parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ContentPayload parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ContentPayload parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ContentPayload parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ContentPayload prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ContentPayload, Builder> implements
            ContentPayloadOrBuilder {
        // Construct using
        // ContentPayload.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string content_type = 1;</code>

         * @return The contentType.
         */
        @Override

        public String getContentType() {
            return instance.getContentType();
        }

        /**
         * <code>string content_type = 1;</code>

         * @return The bytes for contentType.
         */
        @Override

        public ByteString
                getContentTypeBytes() {
            return instance.getContentTypeBytes();
        }

        /**
         * <code>string content_type = 1;</code>

         * @param value The contentType to set.
         */
        public Builder setContentType(
                String value) {
            copyOnWrite();
            instance.setContentType(
                    value);
            return this;
        }

        /**
         * <code>string content_type = 1;</code>

         */
        public Builder clearContentType() {
            copyOnWrite();
            instance.clearContentType();
            return this;
        }

        /**
         * <code>string content_type = 1;</code>

         * @param value The bytes for contentType to set.
         */
        public Builder setContentTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setContentTypeBytes(
                    value);
            return this;
        }

        /**
         * <code>bytes data = 2;</code>

         * @return The data.
         */
        @Override

        public ByteString getData() {

            return instance.getData();
        }

        /**
         * <code>bytes data = 2;</code>

         * @param value The data to set.
         */
        public Builder setData(ByteString value) {
            copyOnWrite();
            instance.setData(value);
            return this;
        }

        /**
         * <code>bytes data = 2;</code>

         */
        public Builder clearData() {
            copyOnWrite();
            instance.clearData();
            return this;
        }

        @Override
        public List<com.google.protobuf.d> getExtensionsList() {
            return Collections.unmodifiableList(
                    instance.getExtensionsList());
        }
        @Override
        public int getExtensionsCount() {
            return instance.getExtensionsCount();
        }
        @Override
        public com.google.protobuf.d getExtensions(int index) {
            return instance.getExtensions(index);
        }
        public Builder setExtensions(
                int index, com.google.protobuf.d value) {
            copyOnWrite();
            instance.setExtensions(index, value);
            return this;
        }
        public Builder setExtensions(
                int index, com.google.protobuf.d.b builderForValue) {
            copyOnWrite();
            instance.setExtensions(index,
                    builderForValue.build());
            return this;
        }
        public Builder addExtensions(com.google.protobuf.d value) {
            copyOnWrite();
            instance.addExtensions(value);
            return this;
        }
        public Builder addExtensions(
                int index, com.google.protobuf.d value) {
            copyOnWrite();
            instance.addExtensions(
                    index, value);
            return this;
        }
        public Builder addExtensions(
                com.google.protobuf.d.b builderForValue) {
            copyOnWrite();
            instance.addExtensions(builderForValue.build());
            return this;
        }
        public Builder addExtensions(
                int index, com.google.protobuf.d.b builderForValue) {
            copyOnWrite();
            instance.addExtensions(index,
                    builderForValue.build());
            return this;
        }
        public Builder addAllExtensions(
                Iterable<? extends com.google.protobuf.d> values) {
            copyOnWrite();
            instance.addAllExtensions(
                    values);
            return this;
        }
        public Builder clearExtensions() {
            copyOnWrite();
            instance.clearExtensions();
            return this;
        }
        public Builder removeExtensions(int index) {
            copyOnWrite();
            instance.removeExtensions(index);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ContentPayload();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "contentType_",
                        "data_",
                        "extensions_",
                        com.google.protobuf.d.class,
                };
                // Encoded field layout read by the protobuf runtime
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208"
                                + "\u0002\n" +
                        "\u0003\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ContentPayload> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (ContentPayload.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ContentPayload DEFAULT_INSTANCE;
    static {
        ContentPayload defaultInstance = new ContentPayload();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                ContentPayload.class, defaultInstance);
    }

    public static ContentPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ContentPayload> PARSER;

    public static Parser<ContentPayload> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

}
