/*
 * Stand-in for the nano XML binding library: a List<Object> field that receives every child
 * element as a namespace-aware DOM Element.
 */
package com.leansoft.nano.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AnyElement {
}
