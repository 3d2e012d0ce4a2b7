/*
 * Factory handler that logs the parameters it receives and always returns the string success.
 */
package com.melneren.easy.factory;

import com.melneren.easy.core.factory.interfaces.FactoryBeanDefiner;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.map.ObjectMap;
import com.melneren.easy.log.annotations.EasyLog;

import java.lang.reflect.Method;

import org.springframework.stereotype.Component;

@Component
public class TestHandler implements FactoryBeanDefiner {
    @EasyLog(todo = "测试")
    public Object excute(Class<?> cls, Method method, ObjectMap params) {
        Logger.info(params);
        return "success";
    }
}
