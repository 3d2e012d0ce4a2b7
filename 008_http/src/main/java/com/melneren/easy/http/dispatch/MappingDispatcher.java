/*
 * Turns a call on a proxied interface method into a RequestModel and runs it through
 * AbstractMappingHandler.call. The URL list and HTTP verb come from the method's Spring mapping
 * annotation, optionally re-parsed by a MappingParser bean. The proxy class, call parameters and
 * declared return type are then added. The parser is looked up lazily and cached in a field shared
 * by all later calls.
 */
package com.melneren.easy.http.dispatch;

import com.melneren.easy.core.factory.defaults.annotations.FactoryBean;
import com.melneren.easy.core.factory.interfaces.FactoryBeanDefiner;
import com.melneren.easy.core.map.ObjectMap;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easy.http.annotations.HttpService;
import com.melneren.easy.http.exceptions.MappingHandlerException;
import com.melneren.easy.http.handlers.AbstractMappingHandler;
import com.melneren.easy.http.models.RequestModel;
import com.melneren.easy.http.parser.MappingParser;

import java.lang.reflect.Method;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FactoryBean(annotationClass = HttpService.class, todo = "请求转发")
public class MappingDispatcher implements FactoryBeanDefiner {

    /**
     * Stays null until injected or found through SpringUtils inside excute; once found it is kept
     * for later calls.
     */
    @Autowired(required = false)
    private MappingParser mappingParser;

    /**
     * Builds a request from the first mapping annotation found and hands it to the handler; any
     * exception is logged and reaches the caller as an IllegalStateException.
     */
    public Object excute(Class<?> proxyClass, Method method, ObjectMap params) {
        try {
            /**
             * multi url and method
             */
            RequestMapping requestMapping = method.getAnnotation(RequestMapping.class);
            PostMapping postMapping = method.getAnnotation(PostMapping.class);
            GetMapping getMapping = method.getAnnotation(GetMapping.class);
            String[] urls = null;
            String httpMethod = null;
            if(requestMapping != null){
                urls = requestMapping.value();
                RequestMethod[] httpMethods = requestMapping.method();
                if(httpMethods != null && httpMethods.length > 0){
                    // Only the first declared verb is kept, so method = {PUT, GET} yields "PUT";
                    // an empty list falls back to POST.
                    httpMethod = httpMethods[0].name();
                }else{
                    httpMethod = HttpMethod.POST.name();
                }
            }else if(getMapping != null){
                urls = getMapping.value();
                httpMethod = HttpMethod.GET.name();
            }else if(postMapping != null){
                urls = postMapping.value();
                httpMethod = HttpMethod.POST.name();
            }

            /**
             * build request model
             */
            if(urls == null){
                throw new MappingHandlerException("请求地址不能为空!");
            }
            if(httpMethod == null){
                throw new MappingHandlerException("请求方式不能为空!");
            }
            // 处理器Bean创建较早，@Autowired未注入时从容器中获取
            if (mappingParser == null) {
                mappingParser = SpringUtils.getBeanByType(MappingParser.class);
            }
            RequestModel requestModel = new RequestModel();
            requestModel.setMethod(httpMethod);
            requestModel.setUrls(urls);
            // 存在MappingParser时，请求地址与请求方式由其解析
            if (mappingParser != null) {
                // The parsed model replaces the one built above, so its method and urls apply only
                // when no parser exists; the fields set below go on whichever model remains.
                requestModel = mappingParser.parse(urls, httpMethod);
            }
            requestModel.setCls(proxyClass);
            requestModel.setParams(params);
            requestModel.setReturnType(method.getReturnType());
            return AbstractMappingHandler.call(requestModel);
        } catch (Exception e) {
            LogUtils.err(e);
            // Wrapping lets checked exceptions leave a method that declares none, keeping the
            // original message and cause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

}
