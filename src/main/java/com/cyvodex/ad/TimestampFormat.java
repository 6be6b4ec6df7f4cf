/*
 * Apache BeanUtils locale-aware date converter whose parse returns a java.sql.Timestamp instead of
 * a plain Date. The constructors chain down to the two superclass constructors. The defaults they
 * fill in are the Locale.getDefault() locale, a null pattern and a false flag, with or without a
 * leading Object argument.
 */
package com.cyvodex.ad;
import org.apache.commons.beanutils.locale.converters.DateLocaleConverter;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class TimestampFormat extends DateLocaleConverter {
    public TimestampFormat() {
        // The flag defaults to false; the locale and pattern are filled in further down the chain.
        this(false);
    }

    public TimestampFormat(boolean z) {
        this(Locale.getDefault(), z);
    }

    public TimestampFormat(Locale locale) {
        this(locale, (String) null);
    }

    public TimestampFormat(Locale locale, boolean z) {
        this(locale, (String) null, z);
    }

    public TimestampFormat(Locale locale, String str) {
        this(locale, str, false);
    }

    public TimestampFormat(Locale locale, String str, boolean z) {
        super(locale, str, z);
    }

    /**
     * The Object-taking constructors pass obj through as the converter's default value.
     */
    public TimestampFormat(Object obj) {
        this(obj, false);
    }

    public TimestampFormat(Object obj, boolean z) {
        this(obj, Locale.getDefault(), z);
    }

    public TimestampFormat(Object obj, Locale locale) {
        this(obj, locale, false);
    }

    public TimestampFormat(Object obj, Locale locale, boolean z) {
        this(obj, locale, (String) null, z);
    }

    public TimestampFormat(Object obj, Locale locale, String str) {
        this(obj, locale, str, false);
    }

    public TimestampFormat(Object obj, Locale locale, String str, boolean z) {
        super(obj, locale, str, z);
    }

    @Override
    public Object parse(Object obj, String str) throws ParseException {
        // The superclass result is cast to Date, and its millisecond time becomes a Timestamp, so
        // precision stops at milliseconds. A non-Date result throws ClassCastException.
        return new Timestamp(((Date) super.parse(obj, str)).getTime());
    }
}
