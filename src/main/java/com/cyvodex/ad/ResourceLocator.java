package com.cyvodex.ad;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ResourceLocator extends
        GeneratedMessageLite<ResourceLocator, ResourceLocator.ResourceLocatorBuilder> implements
        ResourceLocatorOrBuilder {
    private ResourceLocator() {
        kind_ = "";
        path_ = "";
    }

    public static final int KIND_FIELD_NUMBER = 1;
    private String kind_;

    /**
     * <code>string kind = 1;</code>
     *
     * @return The kind.
     */
    @Override
    public String getKind() {
        return kind_;
    }

    /**
     * <code>string kind = 1;</code>
     *
     * @return The bytes for kind.
     */
    @Override
    public ByteString
    getKindBytes() {
        return ByteString.copyFromUtf8(kind_);
    }

    /**
     * <code>string kind = 1;</code>
     *
     * @param value The kind to set.
     */
    public final void setKind(
            String value) {
        Objects.requireNonNull(value);

        kind_ = value;
    }

    /**
     * <code>string kind = 1;</code>
     */
    public final void clearKind() {

        kind_ = getDefaultInstance().getKind();
    }

    /**
     * <code>string kind = 1;</code>
     *
     * @param value The bytes for kind to set.
     */
    public final void setKindBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        kind_ = value.toStringUtf8();
    }

    public static final int PATH_FIELD_NUMBER = 2;
    private String path_;

    /**
     * <code>string path = 2;</code>
     *
     * @return The path.
     */
    @Override
    public String getPath() {
        return path_;
    }

    /**
     * <code>string path = 2;</code>
     *
     * @return The bytes for path.
     */
    @Override
    public ByteString
    getPathBytes() {
        return ByteString.copyFromUtf8(path_);
    }

    /**
     * <code>string path = 2;</code>
     *
     * @param value The path to set.
     */
    public final void setPath(
            String value) {
        Objects.requireNonNull(value);

        path_ = value;
    }

    /**
     * <code>string path = 2;</code>
     */
    public final void clearPath() {

        path_ = getDefaultInstance().getPath();
    }

    /**
     * <code>string path = 2;</code>
     *
     * @param value The bytes for path to set.
     */
    public final void setPathBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        path_ = value.toStringUtf8();
    }

    public static ResourceLocator parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ResourceLocator parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ResourceLocator parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ResourceLocator parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ResourceLocator parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ResourceLocator parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ResourceLocator parseFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ResourceLocator parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ResourceLocator parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ResourceLocator parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ResourceLocator parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ResourceLocator parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ResourceLocatorBuilder newBuilder() {
        return (ResourceLocatorBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ResourceLocatorBuilder newBuilder(
            ResourceLocator prototype) {
        return (ResourceLocatorBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class ResourceLocatorBuilder extends
            GeneratedMessageLite.Builder<ResourceLocator, ResourceLocatorBuilder> implements
            ResourceLocatorOrBuilder {
        // Construct using com.cyvodex.ad.ResourceLocator.newBuilder()
        private ResourceLocatorBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string kind = 1;</code>
         *
         * @return The kind.
         */
        @Override
        public String getKind() {
            return instance.getKind();
        }

        /**
         * <code>string kind = 1;</code>
         *
         * @return The bytes for kind.
         */
        @Override
        public ByteString
        getKindBytes() {
            return instance.getKindBytes();
        }

        /**
         * <code>string kind = 1;</code>
         *
         * @param value The kind to set.
         * @return This builder for chaining.
         */
        public ResourceLocatorBuilder setKind(
                String value) {
            copyOnWrite();
            instance.setKind(value);
            return this;
        }

        /**
         * <code>string kind = 1;</code>
         *
         * @return This builder for chaining.
         */
        public ResourceLocatorBuilder clearKind() {
            copyOnWrite();
            instance.clearKind();
            return this;
        }

        /**
         * <code>string kind = 1;</code>
         *
         * @param value The bytes for kind to set.
         * @return This builder for chaining.
         */
        public ResourceLocatorBuilder setKindBytes(
                ByteString value) {
            copyOnWrite();
            instance.setKindBytes(value);
            return this;
        }

        /**
         * <code>string path = 2;</code>
         *
         * @return The path.
         */
        @Override
        public String getPath() {
            return instance.getPath();
        }

        /**
         * <code>string path = 2;</code>
         *
         * @return The bytes for path.
         */
        @Override
        public ByteString
        getPathBytes() {
            return instance.getPathBytes();
        }

        /**
         * <code>string path = 2;</code>
         *
         * @param value The path to set.
         * @return This builder for chaining.
         */
        public ResourceLocatorBuilder setPath(
                String value) {
            copyOnWrite();
            instance.setPath(value);
            return this;
        }

        /**
         * <code>string path = 2;</code>
         *
         * @return This builder for chaining.
         */
        public ResourceLocatorBuilder clearPath() {
            copyOnWrite();
            instance.clearPath();
            return this;
        }

        /**
         * <code>string path = 2;</code>
         *
         * @param value The bytes for path to set.
         * @return This builder for chaining.
         */
        public ResourceLocatorBuilder setPathBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPathBytes(value);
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
                return new ResourceLocator();
            }
            case NEW_BUILDER: {
                return new ResourceLocatorBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "kind_",
                        "path_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ResourceLocator> parser = PARSER;
                if (parser == null) {
                    synchronized (ResourceLocator.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<ResourceLocator>(
                                            DEFAULT_INSTANCE);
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


    private static final ResourceLocator DEFAULT_INSTANCE;

    static {
        ResourceLocator defaultInstance = new ResourceLocator();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                ResourceLocator.class, defaultInstance);
    }

    public static ResourceLocator getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ResourceLocator> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private static volatile Parser<ResourceLocator> PARSER;
}
