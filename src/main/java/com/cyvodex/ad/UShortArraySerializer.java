/*
 * Serializes unsigned short arrays as sequences of inline short elements through one shared
 * instance built on the unsigned-short element serializer. Arrays are handled in unboxed short[]
 * form: writing encodes each element in turn, and reading appends decoded values to a builder. The
 * Object-typed overrides cast and unbox their arguments before delegating to the typed methods.
 */
package com.cyvodex.ad;

@SerializerApiMarker
@UnsignedApiMarker
@InternalApiMarker
public final class UShortArraySerializer extends PrimitiveArraySerializer implements TypedSerializer<UShortArray> {

    @NonNull
    public static final UShortArraySerializer INSTANCE = new UShortArraySerializer();

    private UShortArraySerializer() {
        super(Serializers.serializer(UShortCompanion.INSTANCE));
    }

    public void readElement(@NonNull Decoder decoder, int i, @NonNull UShortArrayBuilder builder, boolean z) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Each element is read as an inline element at index i of this serializer's descriptor,
        // decoded as a raw short and converted before it is appended. The boolean is not used
        // here.
        builder.append(UShortCompanion.fromShort(decoder.decodeInlineElement(getDescriptor(), i).decodeShort()));
    }

    public void writeContent(@NonNull Encoder encoder, @NonNull short[] content, int i) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        int i2 = 0;
        // Writes only indices 0 through i-1, so i must not exceed the array's length. For i of 3,
        // the elements at 0, 1 and 2 are encoded in that order.
        while (i2 < i) {
            int i3 = i2;
            i2++;
            encoder.encodeInlineElement(getDescriptor(), i3).encodeShort(UShortArray.getElement(content, i3));
        }
    }

    // Untyped overrides unwrap their arguments and delegate to the typed methods.
    @Override
    public int objectSize(Object obj) {
        return collectionSize(((UShortArray) obj).unbox());
    }

    @Override
    public void readElement(Decoder decoder, int i, Object obj, boolean z) {
        readElement(decoder, i, (UShortArrayBuilder) obj, z);
    }

    @Override
    public Object builderOf(Object obj) {
        return toBuilder(((UShortArray) obj).unbox());
    }

    @Override
    public Object emptyValue() {
        return UShortArray.box(emptyArray());
    }

    @Override
    public void readBuilderElement(Decoder decoder, int i, ArrayBuilder builder, boolean z) {
        readElement(decoder, i, (UShortArrayBuilder) builder, z);
    }

    @Override
    public void writeValue(Encoder encoder, Object obj, int i) {
        writeContent(encoder, ((UShortArray) obj).unbox(), i);
    }

    public int collectionSize(@NonNull short[] collectionSize) {
        Intrinsics.checkNotNullParameter(collectionSize, "$this$collectionSize");
        return UShortArray.getSize(collectionSize);
    }

    @NonNull
    public short[] emptyArray() {
        // The size is 0, so emptyValue returns a boxed array with no elements.
        return UShortArray.createArray(0);
    }

    @NonNull
    public UShortArrayBuilder toBuilder(@NonNull short[] builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$toBuilder");
        return new UShortArrayBuilder(builder, null);
    }
}
