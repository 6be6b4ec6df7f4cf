/*
 * Reads a sequence of character sources back to back as one Reader. The sources are opened lazily
 * from an iterator. Only one underlying reader is open at a time: advance closes the current one
 * before opening the next. Once the iterator is exhausted, currentReader stays null and reads
 * report end of stream.
 */
package com.cyvodex.ad;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;

import javax.annotation.CheckForNull;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.J2ktIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.io.CharSource;
import org.jspecify.annotations.NullMarked;

@J2ktIncompatible
@GwtIncompatible
@NullMarked
public class ConcatenatedReader extends Reader {

    @CheckForNull
    public Reader currentReader;

    public final Iterator<? extends CharSource> readers;

    public ConcatenatedReader(Iterator<? extends CharSource> readers) throws IOException {
        this.readers = readers;
        // The first source is opened here, so an opening failure surfaces from the constructor.
        advance();
    }

    public final void advance() throws IOException {
        // The current reader is closed first, and it is cleared even if closing throws, so two
        // streams are never open together.
        close();
        if (readers.hasNext()) {
            currentReader = readers.next().openStream();
        }
    }

    @Override
    public void close() throws IOException {
        if (currentReader != null) {
            try {
                currentReader.close();
            } finally {
                currentReader = null;
            }
        }
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        Preconditions.checkNotNull(cbuf);
        if (currentReader == null) {
            return -1;
        }
        int result = currentReader.read(cbuf, off, len);
        if (result == -1) {
            advance();
            // The recursion skips any number of exhausted or empty sources until one yields data
            // or the iterator runs out, which returns -1.
            return read(cbuf, off, len);
        }
        return result;
    }

    @Override
    public boolean ready() throws IOException {
        return currentReader != null && currentReader.ready();
    }

    @Override
    public long skip(long n) throws IOException {
        Preconditions.checkArgument(n >= 0, "n is negative");
        // With n equal to 0 nothing is touched. Otherwise a source that skips nothing is abandoned
        // for the next, and 0 is returned only once all are exhausted.
        if (n > 0) {
            while (currentReader != null) {
                long result = currentReader.skip(n);
                if (result > 0) {
                    return result;
                }
                advance();
            }
        }
        return 0L;
    }
}
