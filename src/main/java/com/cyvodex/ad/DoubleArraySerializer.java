/*
 * A singleton that serializes double arrays one element at a time through a composite encoder and
 * decoder. It is built on the primitive-array base class, which is given the built-in double
 * serializer. The overrides that take Object cast their arguments and forward to the typed
 * overloads. Writing emits the first i doubles with their indices, and reading appends each
 * decoded double to the DoubleArrayBuilder that toBuilder creates.
 */
package com.cyvodex.ad;

@ExposedApi
public final class DoubleArraySerializer extends PrimitiveArraySerializer implements ArraySerializerMarker<double[]> {

    @NonNull
    public static final DoubleArraySerializer INSTANCE = new DoubleArraySerializer();

    private DoubleArraySerializer() {
        super(BuiltinSerializers.serializer(DoubleCompanion.INSTANCE));
    }

    /**
     * Only indices 0 to i-1 are encoded, so i must not exceed content.length or the array access
     * throws; with i = 0 nothing is written.
     */
    public void writeContent(@NonNull CompositeEncoder encoder, @NonNull double[] content, int i) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeDoubleElement(getDescriptor(), i2, content[i2]);
        }
    }

    /**
     * These bridge overrides cast without checking, so an argument of any other array or builder
     * type fails with a ClassCastException.
     */
    @Override
    public int collectionSize(Object o) {
        return collectionSize((double[]) o);
    }

    @Override
    public void readElement(CompositeDecoder decoder, int i, Object builder, boolean z) {
        readElement(decoder, i, (DoubleArrayBuilder) builder, z);
    }

    @Override
    public Object toBuilder(Object o) {
        return toBuilder((double[]) o);
    }

    @Override
    public void readElement(CompositeDecoder decoder, int i, PrimitiveArrayBuilder builder, boolean z) {
        readElement(decoder, i, (DoubleArrayBuilder) builder, z);
    }

    @Override
    public void writeContent(CompositeEncoder encoder, Object content, int i) {
        writeContent(encoder, (double[]) content, i);
    }

    public int collectionSize(@NonNull double[] dArr) {
        Intrinsics.checkNotNullParameter(dArr, "<this>");
        return dArr.length;
    }

    @Override
    @NonNull
    public double[] empty() {
        // Each call returns a new zero-length array.
        return new double[0];
    }

    public void readElement(@NonNull CompositeDecoder decoder, int i, @NonNull DoubleArrayBuilder builder, boolean z) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(builder, "builder");
        // The index i only tells the decoder which element to read; the builder appends values in
        // call order, whatever the index.
        builder.append(decoder.decodeDoubleElement(getDescriptor(), i));
    }

    @NonNull
    public DoubleArrayBuilder toBuilder(@NonNull double[] dArr) {
        Intrinsics.checkNotNullParameter(dArr, "<this>");
        return new DoubleArrayBuilder(dArr);
    }
}
