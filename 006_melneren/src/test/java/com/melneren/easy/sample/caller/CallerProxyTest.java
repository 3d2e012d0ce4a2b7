/*
 * Boots a Spring context over the core and sample packages. It checks that the autowired CallApi
 * is a JDK proxy whose calls reach the handler bean named in the method's @Caller, with the call's
 * arguments looked up by parameter name.
 */
package com.melneren.easy.sample.caller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melneren.easy.core.factory.interfaces.FactoryBeanDefiner;
import com.melneren.easy.core.map.ObjectMap;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.stereotype.Component;

/**
 * a @Caller interface is autowired as a proxy whose calls reach the named handler's excute.
 */
@SpringBootTest(classes = CallerProxyTest.App.class)
class CallerProxyTest {

    @SpringBootApplication(scanBasePackages = {"com.melneren.easy.core", "com.melneren.easy.sample.caller"})
    static class App {
    }

    /**
     * Registered under the bean name someHandler, the name that CallApi.test gives in its
     * annotation.
     */
    @Component("someHandler")
    static class SomeHandler implements FactoryBeanDefiner {
        @Override
        public Object excute(Class<?> proxyClass, Method method, ObjectMap params) {
            // Example: test("hi", 2) yields CallApi.test:hi/2, built from the interface's simple
            // name, the method name, then the msg and length arguments.
            return proxyClass.getSimpleName() + "." + method.getName() + ":" + params.get("msg") + "/" + params.get("length");
        }
    }

    @Autowired
    CallApi callApi;

    @Test
    void callReachesNamedHandlerWithArgumentsByName() {
        assertTrue(Proxy.isProxyClass(callApi.getClass()));
        assertEquals("CallApi.test:hi/2", callApi.test("hi", 2));
        // none names no handler, and the test expects null back.
        assertNull(callApi.none("hi"));
    }
}
