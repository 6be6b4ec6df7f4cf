package com.cyvodex.ad;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes the HTTP endpoint of the annotated method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpEndpoint {
    /**
     * HTTP method of the endpoint.
     */
    String method();

    /**
     * Path of the endpoint.
     */
    String path() default "";

    /**
     * If the endpoint takes the body
     */
    boolean hasBody() default false;
}
