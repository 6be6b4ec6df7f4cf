/*
 * Turns a value into an int[] for Apache Commons BeanUtils and ignores the requested target class.
 * Null yields the default or fails, an int[] passes through, a String[] is parsed entry by entry,
 * and anything else is turned into text with toString and split by the inherited parseElements.
 * When a default is configured, parse failures return it instead of throwing.
 */
package com.cyvodex.ad;

import java.util.List;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.converters.AbstractArrayConverter;

/**
 * Converts a String array, or a delimited String, into an int array.
 */
@Deprecated
public final class IntArrayConverter extends AbstractArrayConverter {
    /**
     * Used only as the int[] class token for the pass-through check.
     */
    public static final int[] EMPTY = new int[0];

    /**
     * Without a default, null input and parse failures throw ConversionException.
     */
    public IntArrayConverter() {
        this.defaultValue = null;
        this.useDefault = false;
    }

    /**
     * The supplied default, which may itself be null, is returned for null input and for parse
     * failures.
     */
    public IntArrayConverter(Object obj) {
        this.defaultValue = obj;
        this.useDefault = true;
    }

    @Override
    public Object convert(Class cls, Object obj) {
        if (obj == null) {
            if (this.useDefault) {
                return this.defaultValue;
            }
            throw new ConversionException("No value specified");
        }
        if (EMPTY.getClass() == obj.getClass()) {
            return obj;
        }
        if (AbstractArrayConverter.strings.getClass() == obj.getClass()) {
            try {
                String[] strArr = (String[]) obj;
                int[] iArr = new int[strArr.length];
                for (int i = 0; i < strArr.length; i++) {
                    // One bad entry, such as "x" in {"1", "x"}, discards the whole array.
                    iArr[i] = Integer.parseInt(strArr[i]);
                }
                return iArr;
            } catch (Exception e) {
                if (!this.useDefault) {
                    throw new ConversionException(obj.toString(), e);
                }
                return this.defaultValue;
            }
        }
        try {
            List elements = parseElements(obj.toString());
            int size = elements.size();
            int[] values = new int[size];
            for (int i = 0; i < size; i++) {
                values[i] = Integer.parseInt((String) elements.get(i));
            }
            return values;
        } catch (Exception e) {
            if (!this.useDefault) {
                throw new ConversionException(obj.toString(), e);
            }
            return this.defaultValue;
        }
    }
}
