/*
 * On context refresh, calls the injected CallTest once so the factory call path runs at startup.
 */
package com.melneren.easy.factory.boot;

import com.melneren.easy.core.event.IHandlerOnRefreshed;
import com.melneren.easy.factory.CallTest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class FactoryBoot implements IHandlerOnRefreshed {

    @Autowired
    private CallTest test;

    public void doOnRefreshed(ApplicationContext applicationContext) {
        // The return value is discarded, so only the call's side effects matter here.
        test.test("默认工厂模式", 15);
    }

}
