package com.melneren.easy.core.event;

import org.springframework.context.ApplicationContext;

/**
 * 类路径发生变更时的接口处理，<br>
 *     可通过实现此接口来处理变更时的业务逻辑<p>
 *     由于不同包的接口可能会处理同一个类/程序刷新接口或是类路径改变时，可通过@Order注解设置优先级，0为最先，10为最后
 */
public interface IHandlerOnChanged {

    /**
     * 类路径发生变更时触发
     * @param applicationContext
     */
    void doOnChanged(ApplicationContext applicationContext) throws Exception;
}
