package com.cyvodex.ad;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class MetricCostsConfig extends
        GeneratedMessageLite<MetricCostsConfig, MetricCostsConfig.Builder> implements
        MetricsOrBuilder {
    private MetricCostsConfig() {
    }

    public static MetricCostsConfig parseDelimitedFromWithRegistry(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE,
                inputStream, extensionRegistryLite);
    }

    public static MetricCostsConfig parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MetricCostsConfig parseFromByteStringWithRegistry(
            ByteString byteString,
            ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                byteString, extensionRegistryLite);
    }

    public static MetricCostsConfig parseFromStreamWithRegistry(InputStream inputStream,
                                                                ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                inputStream, extensionRegistryLite);
    }

    public static MetricCostsConfig parseFromStream(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MetricCostsConfig parseFromCodedInputStream(
            CodedInputStream codedInputStream)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static MetricCostsConfig parseFromByteBufferWithRegistry(
            ByteBuffer byteBuffer,
            ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                byteBuffer, extensionRegistryLite);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<MetricCostsConfig, Builder> implements
            MetricsOrBuilder {
        private Builder() {
            super(MetricCostsConfig.defaultInstance());
        }

        @Override
        public Map<String, Long> getCountersMap() {
            return Collections.unmodifiableMap(
                    ((MetricCostsConfig) this.instance).getCountersMap());
        }

        public Builder clearMetricCosts() {
            copyOnWrite();
            MetricCostsConfig.getMetricCostsMap(this.instance).clear();
            return this;
        }

        @Override
        public String getSource() {
            return this.instance.getSource();
        }

        public Builder clearSelectorField() {
            copyOnWrite();
            MetricCostsConfig.clearSelector(this.instance);
            return this;
        }


        @Override
        public int getCountersCount() {
            return ((MetricCostsConfig) this.instance).getCountersMap().size();
        }

        public Builder putAllMetricCosts(Map<String, Long> map) {
            copyOnWrite();
            MetricCostsConfig.getMetricCostsMap(this.instance).putAll(map);
            return this;
        }

        public Builder setSelector(String value) {
            copyOnWrite();
            MetricCostsConfig.setSelectorOn(this.instance,
                    value);
            return this;
        }


        @Override
        public ByteString getSourceBytes() {
            return this.instance.getSourceBytes();
        }

        public Builder putMetricCost(String key, long value) {
            key.getClass();
            copyOnWrite();
            MetricCostsConfig.getMetricCostsMap(this.instance).put(key,
                    value);
            return this;
        }

        @Override
        public boolean containsCounters(String key) {
            key.getClass();
            return ((MetricCostsConfig) this.instance).getCountersMap().containsKey(key);
        }

        public Builder setSelectorBytes(ByteString value) {
            copyOnWrite();
            MetricCostsConfig.setSelectorBytesOn(this.instance,
                    value);
            return this;
        }

        public Builder removeMetricCost(String key) {
            key.getClass();
            copyOnWrite();
            MetricCostsConfig.getMetricCostsMap(this.instance).remove(key);
            return this;
        }


        @Override
        @java.lang.Deprecated
        public Map<String, Long> getCounters() {
            return getCountersMap();
        }

        @Override
        public long getCountersOrDefault(String key, long defaultValue) {
            key.getClass();
            Map<String, Long> map = ((MetricCostsConfig) this.instance).getCountersMap();
            return map.containsKey(key) ? map.get(key).longValue() : defaultValue;
        }

        @Override
        public long getCountersOrThrow(String key) {
            key.getClass();
            Map<String, Long> map = ((MetricCostsConfig) this.instance).getCountersMap();
            if (map.containsKey(key)) {
                return map.get(key).longValue();
            }
            throw new IllegalArgumentException();
        }
    }

    public static final class MetricCostsDefaults {
        // Default entry of the metric costs map: string keys, int64 values.
        public static final MapEntryLite<String, Long> METRIC_COSTS_DEFAULT_ENTRY =
                MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT64, 0L);

        private MetricCostsDefaults() {
        }
    }

    private static final MetricCostsConfig DEFAULT_INSTANCE = new MetricCostsConfig();
    public static final int METRIC_COSTS_FIELD_NUMBER = 2;
    private static volatile Parser<MetricCostsConfig> PARSER;
    private String selector_ = "";
    public static final int SELECTOR_FIELD_NUMBER = 1;
    private MapFieldLite<String, Long> metricCosts_ = MapFieldLite.emptyMapField();

    static {
        GeneratedMessageLite.registerDefaultInstance(MetricCostsConfig.class, DEFAULT_INSTANCE);
    }

    public static MetricCostsConfig parseFromByteString(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static MetricCostsConfig parseFromByteBuffer(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static MetricCostsConfig parseFromByteArrayWithRegistry(
            byte[] byteArray,
            ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteArray, extensionRegistryLite);
    }

    public static MetricCostsConfig parseFromByteArray(byte[] byteArray) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteArray);
    }

    public static Builder newBuilderFrom(MetricCostsConfig prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MetricCostsConfig parseFromCodedInputStreamWithRegistry(
            CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static MetricCostsConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MetricCostsConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MetricCostsConfig();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\u0001\0\0\u0001\u0208\u00022", new Object[]{"selector_", "metricCosts_", MetricCostsDefaults.METRIC_COSTS_DEFAULT_ENTRY});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<MetricCostsConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (MetricCostsConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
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

    private void setSelectorString(String value) {
        value.getClass();
        this.selector_ = value;
    }

    public static MetricCostsConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setSelectorOn(MetricCostsConfig metricCostsConfig, String value) {
        metricCostsConfig.setSelectorString(value);
    }

    public final MapFieldLite<String, Long> metricCostsField() {
        return this.metricCosts_;
    }

    public static void clearSelector(MetricCostsConfig metricCostsConfig) {
        metricCostsConfig.resetSelector();
    }

    public static void setSelectorBytesOn(MetricCostsConfig metricCostsConfig, ByteString value) {
        metricCostsConfig.setSelectorBytesValue(value);
    }

    public final MapFieldLite<String, Long> mutableMetricCostsField() {
        if (!this.metricCosts_.isMutable()) {
            this.metricCosts_ = this.metricCosts_.mutableCopy();
        }
        return this.metricCosts_;
    }

    public static Map<String, Long> getMetricCostsMap(MetricCostsConfig metricCostsConfig) {
        return metricCostsConfig.metricCostsMap();
    }

    private void resetSelector() {
        this.selector_ = getDefaultInstance().getSource();
    }

    @Override
    public Map<String, Long> getCountersMap() {
        return Collections.unmodifiableMap(metricCostsField());
    }

    @Override
    public String getSource() {
        return this.selector_;
    }

    @Override
    public ByteString getSourceBytes() {
        return ByteString.copyFromUtf8(this.selector_);
    }

    private void setSelectorBytesValue(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.selector_ = value.toStringUtf8();
    }

    @Override
    public int getCountersCount() {
        return metricCostsField().size();
    }

    @Override
    public boolean containsCounters(String key) {
        key.getClass();
        return metricCostsField().containsKey(key);
    }

    @Override
    public long getCountersOrDefault(String key, long defaultValue) {
        key.getClass();
        MapFieldLite<String, Long> metricCosts = metricCostsField();
        return metricCosts.containsKey(key) ? ((Long) metricCosts.get(key)).longValue() : defaultValue;
    }

    public final Map<String, Long> metricCostsMap() {
        return mutableMetricCostsField();
    }

    @Override
    public long getCountersOrThrow(String key) {
        key.getClass();
        MapFieldLite<String, Long> metricCosts = metricCostsField();
        if (metricCosts.containsKey(key)) {
            return ((Long) metricCosts.get(key)).longValue();
        }
        throw new IllegalArgumentException();
    }

    @Override
    @java.lang.Deprecated
    public Map<String, Long> getCounters() {
        return getCountersMap();
    }
}
