/*
 * Adapts an opencsv CSVReader and MappingStrategy into an Iterable of beans. readBean captures the
 * header on its first call, then skips lines the optional filter rejects and maps the next line
 * into a new bean, returning null at end of input. The iterator from createIterator wraps readBean
 * and buffers one bean ahead. Every iterator from iterator() reads from the same CSVReader, so a
 * line consumed by one is not seen by another.
 */
package com.cyvodex.ad;

import com.opencsv.CSVReader;
import com.opencsv.bean.CsvToBeanFilter;
import com.opencsv.bean.MappingStrategy;
import com.opencsv.exceptions.CsvRequiredFieldEmptyException;

import org.apache.commons.lang3.ObjectUtils;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

@Deprecated
public class CsvBeanReader<T> implements Iterable<T> {
    public final CSVReader reader;
    public final MappingStrategy<T> beanProcessor;
    public final CsvToBeanFilter filter;
    /**
     * Set after the first readBean so that captureHeader runs once; whatever line the strategy
     * consumes there is never mapped to a bean.
     */
    public boolean headerRead;
    /**
     * Used only to pick the bundle for the message thrown by the iterator's remove.
     */
    public Locale locale;

    public CsvBeanReader(CSVReader reader, MappingStrategy<T> beanProcessor, CsvToBeanFilter filter) {
        this.locale = Locale.getDefault();
        this.reader = reader;
        this.beanProcessor = beanProcessor;
        this.filter = filter;
        this.headerRead = false;
    }

    public CSVReader getReader() {
        return this.reader;
    }

    public CsvToBeanFilter getFilter() {
        return this.filter;
    }

    public MappingStrategy<T> getBeanProcessor() {
        return this.beanProcessor;
    }

    public Iterator<T> iterator() {
        return this.createIterator(this);
    }

    /**
     * Reads go through rdr, but remove takes its locale from the enclosing instance rather than
     * from rdr.
     */
    public final Iterator<T> createIterator(final CsvBeanReader<T> rdr) {
        return new Iterator<T>() {
            // Null means nothing is buffered; because readBean also returns null at end of input,
            // each hasNext after the end asks the reader again.
            private T nextBean;

            // Reads one bean ahead and caches it, so repeated hasNext calls consume no extra
            // lines. Read errors are printed and rethrown unchecked, ending iteration with an error.
            public boolean hasNext() {
                if (this.nextBean != null) {
                    return true;
                } else {
                    try {
                        this.nextBean = rdr.readBean();
                    } catch (IllegalAccessException | InstantiationException | IOException | IntrospectionException | InvocationTargetException | CsvRequiredFieldEmptyException e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }

                    return this.nextBean != null;
                }
            }

            // Calling hasNext here lets next work without a prior hasNext; clearing the cache
            // makes the following call read a fresh line.
            public T next() {
                if (!this.hasNext()) {
                    throw new NoSuchElementException();
                } else {
                    T ret = this.nextBean;
                    this.nextBean = null;
                    return ret;
                }
            }

            public void remove() {
                throw new UnsupportedOperationException(ResourceBundle.getBundle("opencsv", CsvBeanReader.getLocale(CsvBeanReader.this)).getString("read.only.iterator"));
            }
        };
    }

    /**
     * Lines are read from the shared reader, so interleaving readBean with iteration splits the
     * lines between them.
     */
    public T readBean() throws IllegalAccessException, InstantiationException, IOException, IntrospectionException, InvocationTargetException, CsvRequiredFieldEmptyException {
        String[] line;
        if (!this.headerRead) {
            this.beanProcessor.captureHeader(this.reader);
            this.headerRead = true;
        }

        while (true) {
            // skip lines rejected by the filter
            while ((line = this.reader.readNext()) != null && this.filter != null && !this.filter.allowLine(line)) {
            }

            // Example: for lines header, a, b with a filter rejecting a, the first call captures
            // the header, reads and drops a, and maps b; the next call returns null.
            return line != null ? this.beanProcessor.populateNewBeanWithIntrospection(line) : null;
        }
    }

    public void setLocale(Locale locale) {
        // A null argument falls back to the default locale, so the field is never set to null
        // here.
        this.locale = ObjectUtils.defaultIfNull(locale, Locale.getDefault());
    }

    /**
     * Static accessor the anonymous iterator uses to reach the locale.
     */
    public static Locale getLocale(CsvBeanReader csvBeanReader) {
        return csvBeanReader.locale;
    }
}
