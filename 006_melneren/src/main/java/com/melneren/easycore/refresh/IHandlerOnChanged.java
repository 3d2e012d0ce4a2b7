/*
 * Callback that ApplicationRefreshedHandler calls with the application context after a class path
 * change.
 */
package com.melneren.easycore.refresh;

import org.springframework.context.ApplicationContext;

public interface IHandlerOnChanged {

    /**
     * 重启上下文时需要重新加载的bean
     */
    void doOnChanged(ApplicationContext context) throws Exception;

}
