/*
 * Mutable pair of a millisecond time and a sequence number, serialized through Externalizable as
 * one long followed by one int. After deserialization, readResolve swaps the read object for
 * whatever KA1.d.b returns for the same two fields, so callers receive that result rather than the
 * raw TimeStamp.
 */
package com.cyvodex.ad;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

@pR0
public final class TimeStamp implements Externalizable {

    private final static long serialVersionUID = 0L;
    @Fs2
    public static final Companion Companion = new Companion(null);

    public long timeMillis;
    public int sequence;


    public TimeStamp(long timeMillis, int sequence) {
        this.timeMillis = timeMillis;
        this.sequence = sequence;
    }

    /**
     * Externalizable requires a public no-argument constructor: the instance is created with
     * zeroed fields first and then filled by readExternal.
     */
    public TimeStamp() {
        this(0L, 0);
    }

    private final Object readResolve() {
        return KA1.d.b(this.timeMillis, this.sequence);
    }

    public final long getTimeMillis() {
        return this.timeMillis;
    }

    public final int getSequence() {
        return this.sequence;
    }

    public final void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public void readExternal(@Fs2 ObjectInput input) throws IOException {
        cF1.p(input, "input");
        // Reads in the same order that writeExternal writes, long first and then int; changing one
        // side alone breaks every stored stream.
        timeMillis = input.readLong();
        sequence = input.readInt();
    }

    @Override
    public void writeExternal(@Fs2 ObjectOutput output) throws IOException {
        cF1.p(output, "output");
        output.writeLong(timeMillis);
        output.writeInt(sequence);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(mn0 defaultConstructorMarker) {
            this();
        }
    }

}
