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

public final class Principal extends GeneratedMessageLite<Principal, Principal.Builder> implements ProtoEnvelope {
    private static final Principal DEFAULT_INSTANCE;
    public static final int PRINCIPAL_EMAIL_FIELD_NUMBER = 1;
    private static volatile Parser<Principal> PARSER;
    private String principalEmail_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Principal, Builder> implements ProtoEnvelope {

        public Builder clearPrincipalEmail() {
            copyOnWrite();
            this.instance.clearPrincipalEmail();
            return this;
        }

        @Override
        public ByteString getPayload() {
            return this.instance.getPayload();
        }

        @Override
        public String getSchemaVersion() {
            return this.instance.getSchemaVersion();
        }

        public Builder setPrincipalEmail(String value) {
            copyOnWrite();
            this.instance.setPrincipalEmail(value);
            return this;
        }

        private Builder() {
            super(Principal.DEFAULT_INSTANCE);
        }

        public Builder setPrincipalEmailBytes(ByteString bytes) {
            copyOnWrite();
            this.instance.setPrincipalEmailBytes(bytes);
            return this;
        }
    }

    static {
        Principal principal = new Principal();
        DEFAULT_INSTANCE = principal;
        GeneratedMessageLite.registerDefaultInstance(Principal.class, principal);
    }

    private Principal() {
    }

    public static Principal defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Principal parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Principal parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<Principal> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final void clearPrincipalEmail() {
        this.principalEmail_ = defaultInstance().getSchemaVersion();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Principal();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"principalEmail_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Principal> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (Principal.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public ByteString getPayload() {
        return ByteString.copyFromUtf8(this.principalEmail_);
    }

    @Override
    public String getSchemaVersion() {
        return this.principalEmail_;
    }

    public final void setPrincipalEmail(String value) {
        value.getClass();
        this.principalEmail_ = value;
    }

    public final void setPrincipalEmailBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.principalEmail_ = bytes.toStringUtf8();
    }

    public static void clearPrincipalEmail(Principal principal) {
        principal.clearPrincipalEmail();
    }

    public static Principal parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static void setPrincipalEmail(Principal principal, String value) {
        principal.setPrincipalEmail(value);
    }

    public static void setPrincipalEmailBytes(Principal principal, ByteString bytes) {
        principal.setPrincipalEmailBytes(bytes);
    }

    public static Principal parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Principal parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Principal parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Principal parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder(Principal principal) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(principal);
    }

    public static Principal parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Principal parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Principal parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Principal parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Principal parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
