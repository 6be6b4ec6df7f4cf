package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks that an annotation is meant to be used with one type only.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Applicable {
  /**
   * Defaults to Object.class when omitted. Runtime retention lets reflection read it.
   */
  Class<?> applicableTo() default Object.class;
}
