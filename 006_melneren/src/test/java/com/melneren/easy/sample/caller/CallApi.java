/*
 * Sample @Caller interface for the proxy test: one method names a handler bean, the other names
 * none.
 */
package com.melneren.easy.sample.caller;

import com.melneren.easy.core.factory.defaults.annotations.Caller;

@Caller(todo = "接口代理")
public interface CallApi {

    @Caller(value = "someHandler", todo = "转交someHandler")
    String test(String msg, int length);

    @Caller(todo = "未指定处理器")
    String none(String msg);
}
