/*
 * Looks up a handler bean by name and passes the arguments to its doHandle; the caller chooses the
 * result type.
 */
package com.melneren.easycore.handler;

import com.melneren.easy.core.utils.SpringUtils;

public interface AbstractHandler {

    <T> T doHandle(Object... params);

    static <T> T call(String beanName, Object... params) {
        AbstractHandler bean = SpringUtils.getBean(beanName);
        return bean.doHandle(params);
    }
}
