/*
 * Type-qualifier annotation for String values that must fully match the regular expression in
 * value, compiled with the given Pattern flags.
 */
package com.cyvodex.ad;

import javax.annotation.RegEx;
import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.TypeQualifierValidator;
import javax.annotation.meta.When;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TypeQualifier(applicableTo = String.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RegexMatch {
  @RegEx
  String value();

  int flags() default 0;

  class Validator implements TypeQualifierValidator<RegexMatch> {
    @Override public When forConstantValue(RegexMatch annotation, Object value) {
      // The pattern is compiled anew on every call. For example, value [a-z]+ gives ALWAYS for abc
      // but NEVER for abc1, because matches requires the whole string. A non-String value throws
      // ClassCastException.
      Pattern pattern = Pattern.compile(annotation.value(), annotation.flags());
      Matcher matcher = pattern.matcher((String) value);
      boolean result = matcher.matches();
      return result ? When.ALWAYS : When.NEVER;
    }
  }
}
