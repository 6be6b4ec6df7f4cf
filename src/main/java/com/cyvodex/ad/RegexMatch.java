package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Yc4(applicableTo = String.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RegexMatch {
  @c53
  String value();

  int flags() default 0;

  class Validator implements bd4<RegexMatch> {
    /**
     * matches() requires the whole string to fit the pattern, not just a substring. A non-String
     * value throws ClassCastException.
     */
    @Override public eB4 a(RegexMatch annotation, Object value) {
      Pattern pattern = Pattern.compile(annotation.value(), annotation.flags());
      Matcher matcher = pattern.matcher((String) value);
      boolean result = matcher.matches();
      return result ? eB4.ALWAYS : eB4.NEVER;
    }
  }
}
