/*
 * REST controller under /user, built on AbstractController typed with UserService and User, with a
 * service-call probe and an endpoint that always fails.
 */
package com.melneren.easy.test.controller;

import com.melneren.easy.core.http.HttpResponse;
import com.melneren.easy.swagger.annotations.SpringController;
import com.melneren.easy.swagger.annotations.SpringMapping;
import com.melneren.easy.test.entity.User;
import com.melneren.easy.test.service.UserService;
import com.melneren.easy.web.web.controller.AbstractController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMethod;

@SpringController(value = "/user", todo = "用户表相关接口")
public class UserController extends AbstractController<UserService, User> {

    @Autowired
    protected UserService baseService;

    /**
     * Returns the injected service's hash code and prints it after the name, so repeated calls
     * show whether the same service instance is used.
     */
    @SpringMapping(value = "/test", todo = "调用service层示例", method = RequestMethod.GET)
    public int callService(String name, Integer age){
        System.out.println(name+"*"+baseService.hashCode());
        return baseService.hashCode();
    }

    @SpringMapping(value = "/throwException", todo = "测试异常处理")
    public HttpResponse throwException(String name, Integer age) throws Exception {
       // Always throws, so no HttpResponse is ever returned and the endpoint only serves to
       // exercise exception handling.
       throw new Exception("测试接口是否正常返回");
    }
}
