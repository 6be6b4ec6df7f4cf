/*
 * Converts locale-formatted text into BigDecimal values on top of the Commons BeanUtils
 * DecimalLocaleConverter. The constructors only fill in missing arguments (the default locale, a
 * null pattern, useDefault false) and all end in one of two super constructors, one with a default
 * value and one without. parse lets the parent do the locale-aware parsing, then turns any
 * non-null result that is not already a BigDecimal into one through its string form.
 */
package com.cyvodex.ad;
import org.apache.commons.beanutils.locale.converters.DecimalLocaleConverter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.beanutils.ConversionException;

public class BigDecimalConverter extends DecimalLocaleConverter {

    public BigDecimalConverter() {
        this(false);
    }

    public BigDecimalConverter(final boolean useDefault) {
        this(Locale.getDefault(), useDefault);
    }

    public BigDecimalConverter(final Locale locale) {
        this(locale, false);
    }

    public BigDecimalConverter(final Locale locale, final boolean useDefault) {
        this(locale, (String)null, useDefault);
    }

    public BigDecimalConverter(final Locale locale, final String pattern) {
        this(locale, pattern, false);
    }

    public BigDecimalConverter(final Locale locale, final String pattern,
                               final boolean useDefault) {
        super(locale, pattern, useDefault);
    }

    public BigDecimalConverter(final Object defaultValue) {
        this(defaultValue, false);
    }

    public BigDecimalConverter(final Object defaultValue, final boolean useDefault) {
        this(defaultValue, Locale.getDefault(), useDefault);
    }

    public BigDecimalConverter(final Object defaultValue, final Locale locale) {
        this(defaultValue, locale, false);
    }

    public BigDecimalConverter(final Object defaultValue, final Locale locale,
                               final boolean useDefault) {
        this(defaultValue, locale, (String)null, useDefault);
    }

    public BigDecimalConverter(final Object defaultValue, final Locale locale,
                               final String pattern) {
        this(defaultValue, locale, pattern, false);
    }

    public BigDecimalConverter(final Object defaultValue, final Locale locale,
                               final String pattern, final boolean useDefault) {
        super(defaultValue, locale, pattern, useDefault);
    }

    @Override
    public Object parse(
            final Object value,
            final String pattern) throws ParseException {

        // The parent parses with this converter's locale and the given pattern, and its result is
        // whatever number type its decimal parsing produced, which need not be a BigDecimal.
        final Object result = super.parse(value, pattern);

        if (result != null && !(result instanceof BigDecimal)) {

            // Going through toString keeps the printed digits. For example, a Double 1.1 becomes
            // BigDecimal 1.1 rather than the long binary expansion that new BigDecimal(double)
            // would give. A string BigDecimal cannot read is reported as a ConversionException,
            // not a NumberFormatException.
            try {
                return new BigDecimal(result.toString());
            } catch (final NumberFormatException e) {
                throw new ConversionException("Suplied number is not of type BigDecimal: " + result);
            }

        }

        // A null result and a result that is already a BigDecimal pass through unchanged.
        return result;


    }

}
