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

public final class Permission extends GeneratedMessageLite<Permission, Permission.Builder> implements PermissionOrBuilder {
  public static final int GRANTED_FIELD_NUMBER = 3;
  public static final int PERMISSION_FIELD_NUMBER = 2;
  public static final int RESOURCE_FIELD_NUMBER = 1;
  private static final Permission DEFAULT_INSTANCE;
  private static volatile Parser<Permission> PARSER;
  private boolean granted_;
  private String permission_;
  private String resource_;

  public static final class Builder extends GeneratedMessageLite.Builder<Permission, Builder> implements PermissionOrBuilder {
    private Builder() {
      super(Permission.defaultInstance());
    }

    public Builder clearGranted() {
      copyOnWrite();
      Permission.clearGranted(this.instance);
      return this;
    }

    public Builder clearPermission() {
      copyOnWrite();
      Permission.clearPermission(this.instance);
      return this;
    }

    public Builder clearResource() {
      copyOnWrite();
      Permission.clearResource(this.instance);
      return this;
    }

    @Override
    public boolean getGranted() {
      return this.instance.getGranted();
    }

    @Override
    public String getPermission() {
      return this.instance.getPermission();
    }

    @Override
    public ByteString getPermissionBytes() {
      return this.instance.getPermissionBytes();
    }

    @Override
    public String getResource() {
      return this.instance.getResource();
    }

    @Override
    public ByteString getResourceBytes() {
      return this.instance.getResourceBytes();
    }

    public Builder setGranted(boolean granted) {
      copyOnWrite();
      Permission.setGranted(this.instance, granted);
      return this;
    }

    public Builder setPermission(String value) {
      copyOnWrite();
      Permission.setPermission(this.instance, value);
      return this;
    }

    public Builder setPermissionBytes(ByteString bytes) {
      copyOnWrite();
      Permission.setPermissionBytes(this.instance, bytes);
      return this;
    }

    public Builder setResource(String value) {
      copyOnWrite();
      Permission.setResource(this.instance, value);
      return this;
    }

    public Builder setResourceBytes(ByteString bytes) {
      copyOnWrite();
      Permission.setResourceBytes(this.instance, bytes);
      return this;
    }
  }

  private Permission() {
    this.resource_ = "";
    this.permission_ = "";
  }

  public static Permission getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE = new Permission();
    GeneratedMessageLite.registerDefaultInstance(Permission.class, DEFAULT_INSTANCE);
  }

  public static Permission defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(Permission permission) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(permission);
  }

  public static void setPermissionBytes(Permission permission, ByteString bytes) {
    permission.setPermissionBytes(bytes);
  }

  public static void setResource(Permission permission, String value) {
    permission.setResource(value);
  }

  public static void setResourceBytes(Permission permission, ByteString bytes) {
    permission.setResourceBytes(bytes);
  }

  public static void setGranted(Permission permission, boolean granted) {
    permission.setGranted(granted);
  }

  public static void clearResource(Permission permission) {
    permission.clearResource();
  }

  public static void setPermission(Permission permission, String value) {
    permission.setPermission(value);
  }

  public static void clearGranted(Permission permission) {
    permission.clearGranted();
  }

  public static void clearPermission(Permission permission) {
    permission.clearPermission();
  }

  public static Permission parseDelimitedFrom(InputStream inputStream) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static Permission parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
  }

  public static Permission parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
  }

  public static Permission parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
  }

  public static Permission parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Permission parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Permission parseFrom(InputStream inputStream) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static Permission parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
  }

  public static Permission parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
  }

  public static Permission parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
  }

  public static Permission parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Permission parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Parser<Permission> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public String getResource() {
    return this.resource_;
  }

  @Override
  public ByteString getResourceBytes() {
    return ByteString.copyFromUtf8(this.resource_);
  }

  public final void setResource(String value) {
    value.getClass();
    this.resource_ = value;
  }

  public final void setResourceBytes(ByteString bytes) {
    AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.resource_ = bytes.toStringUtf8();
  }

  public final void clearResource() {
    this.resource_ = getDefaultInstance().getResource();
  }

  @Override
  public String getPermission() {
    return this.permission_;
  }

  @Override
  public ByteString getPermissionBytes() {
    return ByteString.copyFromUtf8(this.permission_);
  }

  public final void setPermission(String value) {
    value.getClass();
    this.permission_ = value;
  }

  public final void setPermissionBytes(ByteString bytes) {
    AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.permission_ = bytes.toStringUtf8();
  }

  public final void clearPermission() {
    this.permission_ = getDefaultInstance().getPermission();
  }

  @Override
  public boolean getGranted() {
    return this.granted_;
  }

  public final void setGranted(boolean granted) {
    this.granted_ = granted;
  }

  public final void clearGranted() {
    this.granted_ = false;
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new Permission();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0007", new Object[]{"resource_", "permission_", "granted_"});
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<Permission> messageParser = PARSER;
        if (messageParser == null) {
          synchronized (Permission.class) {
            messageParser = PARSER;
            if (messageParser == null) {
              messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = messageParser;
            }
          }
        }
        return messageParser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return Byte.valueOf((byte) 1);
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }
}
