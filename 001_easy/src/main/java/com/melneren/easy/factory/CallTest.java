/*
 * Declares a call interface whose test method names the bean testHandler as its handler.
 */
package com.melneren.easy.factory;

import com.melneren.easy.core.factory.defaults.annotations.Caller;

@Caller(todo = "Caller")
public interface CallTest {

    @Caller(todo = "测试", value = "testHandler")
    String test(String msg, int length);

}
