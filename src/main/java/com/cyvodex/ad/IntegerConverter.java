/*
 * Parses locale-formatted numbers through DecimalLocaleConverter and narrows the result to an
 * Integer, rejecting values outside int range. The constructors only fill in defaults (the default
 * locale, no pattern, locPattern false) and pass them to one of the two parent constructors, with
 * or without a default value.
 */
package com.cyvodex.ad;
import org.apache.commons.beanutils.locale.converters.DecimalLocaleConverter;

import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.beanutils.ConversionException;

public class IntegerConverter extends DecimalLocaleConverter
{

    public IntegerConverter( )
    {
        this( false );
    }

    public IntegerConverter( boolean locPattern )
    {
        this( Locale.getDefault() , locPattern );
    }

    public IntegerConverter( Locale locale )
    {
        this( locale , false );
    }

    public IntegerConverter( Locale locale , boolean locPattern  )
    {
        this( locale , (String)null, locPattern );
    }

    public IntegerConverter( Locale locale , String pattern)
    {
        this( locale , pattern, false );
    }

    public IntegerConverter( Locale locale, String pattern, boolean locPattern)
    {
        super( locale, pattern, locPattern );
    }

    public IntegerConverter( Object defaultValue )
    {
        this( defaultValue, false );
    }

    public IntegerConverter( Object defaultValue, boolean locPattern )
    {
        this( defaultValue, Locale.getDefault(), locPattern );
    }

    public IntegerConverter( Object defaultValue, Locale locale)
    {
        this( defaultValue, locale, false );
    }

    public IntegerConverter( Object defaultValue, Locale locale, boolean locPattern )
    {
        this( defaultValue, locale, (String)null , locPattern) ;
    }

    public IntegerConverter( Object defaultValue, Locale locale , String pattern )
    {
        this( defaultValue, locale, pattern, false );
    }

    public IntegerConverter( Object defaultValue, Locale locale , String pattern, boolean locPattern  )
    {
        super( defaultValue, locale, pattern, locPattern );
    }

    @Override
    public java.lang.Object parse(Object value, String pattern) throws ParseException
    {
        // The parent result is cast to Number; a result of any other type throws
        // ClassCastException.
        Number lNumber = (Number) super.parse(value, pattern);

        // A value fits only when its long and int forms agree, e.g. 3000000000 truncates to a
        // different int and throws, while 42 returns 42; fractions are cut, so 2.7 gives 2 for
        // both and is accepted as 2.
        if ( lNumber.longValue() != lNumber.intValue() )
            throw new ConversionException( "Suplied number is not of type Integer: "+lNumber.longValue() );
        else
            return new Integer( lNumber.intValue() );
    }
}
