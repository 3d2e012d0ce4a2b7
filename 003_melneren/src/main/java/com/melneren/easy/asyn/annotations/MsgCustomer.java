/*
 * Runtime type annotation whose @Component meta-annotation also registers the annotated class as a
 * Spring bean.
 */
package com.melneren.easy.asyn.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface MsgCustomer {

    /**
     * Has no default, so every use must set it; an empty array still compiles.
     */
    String[] channels();

}
