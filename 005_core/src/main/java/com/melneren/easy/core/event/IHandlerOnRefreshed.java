package com.melneren.easy.core.event;

import org.springframework.context.ApplicationContext;

/**
 * 程序刷新时的接口处理，可实现此接口来处理刷新时的业务逻辑<p>
 *     由于不同包的接口可能会处理同一个类/程序刷新接口或是类路径改变时，可通过@Order注解设置优先级，0为最先，10为最后
 */
public interface IHandlerOnRefreshed {
    /**
     * 在通过doOnRefreshed接口自定义程序刷新时的逻辑<p>
     * 需要注意的是：此接口设计时不宜过多添加逻辑操作，在此配置参数或刷新缓存将导致程序启动太慢。
     * @param applicationContext 上下文
     */
    void doOnRefreshed(ApplicationContext applicationContext) throws Exception;
}
