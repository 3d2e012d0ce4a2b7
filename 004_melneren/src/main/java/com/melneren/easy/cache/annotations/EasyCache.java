/*
 * Marks a method for the cache aspect: keys names the arguments that form the cache key, and value
 * picks whether a call reads through the cache or evicts it.
 */
package com.melneren.easy.cache.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface EasyCache {
    String[] keys();
    Operation value() default Operation.QUERY;
    String todo();
    enum Operation{QUERY, SAVE}
}
