package com.cyvodex.ad;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DatabaseTransaction extends
    GeneratedMessageLite<
        DatabaseTransaction, DatabaseTransaction.Builder> implements
    DatabaseTransactionOrBuilder {
  private DatabaseTransaction() {
    database_ = "";
    transaction_ = ByteString.EMPTY;
  }
  public static final int DATABASE_FIELD_NUMBER = 1;
  private String database_;
  /**
   * <code>string database = 1;</code>
   * @return The database.
   */
  @Override
  public String getDatabase() {
    return database_;
  }
  /**
   * <code>string database = 1;</code>
   * @return The bytes for database.
   */
  @Override
  public ByteString
      getDatabaseBytes() {
    return ByteString.copyFromUtf8(database_);
  }
  /**
   * <code>string database = 1;</code>
   * @param value The database to set.
   */
  private void assignDatabase(
      String value) {
    value.getClass();

    database_ = value;
  }
  /**
   * <code>string database = 1;</code>
   */
  private void resetDatabase() {

    database_ = getDefaultInstance().getDatabase();
  }
  /**
   * <code>string database = 1;</code>
   * @param value The bytes for database to set.
   */
  private void assignDatabaseBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    database_ = value.toStringUtf8();

  }

  public static final int TRANSACTION_FIELD_NUMBER = 2;
  private ByteString transaction_;
  /**
   * <code>bytes transaction = 2;</code>
   * @return The transaction.
   */
  @Override
  public ByteString getTransaction() {
    return transaction_;
  }
  /**
   * <code>bytes transaction = 2;</code>
   * @param value The transaction to set.
   */
  private void assignTransaction(ByteString value) {
    value.getClass();

    transaction_ = value;
  }
  /**
   * <code>bytes transaction = 2;</code>
   */
  private void resetTransaction() {

    transaction_ = getDefaultInstance().getTransaction();
  }

  public static DatabaseTransaction parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DatabaseTransaction parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DatabaseTransaction parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DatabaseTransaction parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DatabaseTransaction parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DatabaseTransaction parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DatabaseTransaction parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DatabaseTransaction parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DatabaseTransaction parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DatabaseTransaction parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DatabaseTransaction parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DatabaseTransaction parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(DatabaseTransaction prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.
          Builder<
              DatabaseTransaction, Builder> implements
      DatabaseTransactionOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string database = 1;</code>
     * @return The database.
     */
    @Override
    public String getDatabase() {
      return instance.getDatabase();
    }
    /**
     * <code>string database = 1;</code>
     * @return The bytes for database.
     */
    @Override
    public ByteString
        getDatabaseBytes() {
      return instance.getDatabaseBytes();
    }
    /**
     * <code>string database = 1;</code>
     * @param value The database to set.
     * @return This builder for chaining.
     */
    public Builder setDatabase(
        String value) {
      copyOnWrite();
      instance.assignDatabase(value);
      return this;
    }
    /**
     * <code>string database = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearDatabase() {
      copyOnWrite();
      instance.resetDatabase();
      return this;
    }
    /**
     * <code>string database = 1;</code>
     * @param value The bytes for database to set.
     * @return This builder for chaining.
     */
    public Builder setDatabaseBytes(
        ByteString value) {
      copyOnWrite();
      instance.assignDatabaseBytes(value);
      return this;
    }

    /**
     * <code>bytes transaction = 2;</code>
     * @return The transaction.
     */
    @Override
    public ByteString getTransaction() {
      return instance.getTransaction();
    }
    /**
     * <code>bytes transaction = 2;</code>
     * @param value The transaction to set.
     * @return This builder for chaining.
     */
    public Builder setTransaction(ByteString value) {
      copyOnWrite();
      instance.assignTransaction(value);
      return this;
    }
    /**
     * <code>bytes transaction = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearTransaction() {
      copyOnWrite();
      instance.resetTransaction();
      return this;
    }
  }
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DatabaseTransaction();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "database_",
            "transaction_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\n";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DatabaseTransaction> parser = PARSER;
        if (parser == null) {
          synchronized (DatabaseTransaction.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


  private static final DatabaseTransaction DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new DatabaseTransaction();
    GeneratedMessageLite.registerDefaultInstance(
        DatabaseTransaction.class, DEFAULT_INSTANCE);
  }

  public static DatabaseTransaction getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DatabaseTransaction> PARSER;

  public static Parser<DatabaseTransaction> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
