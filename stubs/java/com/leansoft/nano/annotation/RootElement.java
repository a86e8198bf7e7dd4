/*
 * Stand-in for the nano XML binding library (not served by any registry): names a request,
 * response or header class's element and its namespace.
 */
package com.leansoft.nano.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RootElement {
    String name() default "";

    String namespace() default "";
}
