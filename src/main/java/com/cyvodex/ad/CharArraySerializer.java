/*
 * Encodes and decodes char arrays one element at a time against the descriptor from getDescriptor.
 * v writes the first size chars with their indexes, h reads the char at an index and passes it to
 * builder.e, and k wraps an array in a new eP. The Object-typed overrides only cast and forward to
 * the typed methods. r yields an empty array and e the array length.
 */
package com.cyvodex.ad;

@xX2
public final class CharArraySerializer extends AT2 implements AL1<char[]> {

    /**
     * The single shared instance. The constructor is private.
     */
    @Fs2
    public static final CharArraySerializer instance = new CharArraySerializer();

    private CharArraySerializer() {
        super(JF.z(mP.a));
    }

    public void v(
            @Fs2 d00 encoder, @Fs2 char[] content, int size) {
        cF1.p(encoder, "encoder");
        cF1.p(content, "content");
        for (int i = 0; i < size; i++) {
            encoder.g(getDescriptor(), i, content[i]);
        }
    }

    @Override
    public int e(Object obj) {
        return e((char[]) obj);
    }

    @Override
    public void h(b00 decoder, int index, Object builder, boolean checkIndex) {
        h(decoder, index, (eP) builder, checkIndex);
    }

    @Override
    public Object k(Object obj) {
        return k((char[]) obj);
    }

    @Override
    public void t(b00 decoder, int index, yT2 builder, boolean checkIndex) {
        // Casts builder to eP, so any other builder type throws ClassCastException.
        h(decoder, index, (eP) builder, checkIndex);
    }

    @Override
    public void v(d00 encoder, Object content, int size) {
        v(encoder, (char[]) content, size);
    }

    public int e(@Fs2 char[] cArr) {
        cF1.p(cArr, "<this>");
        return cArr.length;
    }

    @Override
    @Fs2
    public char[] r() {
        return new char[0];
    }

    public void h(
            @Fs2 b00 decoder,
            int index,
            @Fs2 eP builder,
            boolean checkIndex) {
        cF1.p(decoder, "decoder");
        cF1.p(builder, "builder");
        builder.e(decoder.r(getDescriptor(), index));
    }

    @Fs2
    public eP k(@Fs2 char[] cArr) {
        cF1.p(cArr, "<this>");
        return new eP(cArr);
    }
}
