/*
 * Offers static POST, GET and exchange helpers over the Spring-managed RestTemplate, logging the
 * address, parameters and result of each call. The constructor copies the injected template into a
 * static field, so the static methods work only after Spring has created this component. Each call
 * logs all of its lines under one id from Ops.getId.
 */
package com.melneren.easy.http.utils;

import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.tool.Ops;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Component
public class RestUtils {

    /**
     * Static so the static helpers can reach the template. Any later-created instance overwrites
     * it.
     */
    protected static RestTemplate restTemplate;

    @Autowired
    public RestUtils(RestTemplate restTemplate) {
        RestUtils.restTemplate = restTemplate;
    }

    public static <T> T post(String url, Class<T> cls, Map<String, List<String>> param) throws Exception {
        String id = Ops.getId();
        Logger.info("【{}】 POST 请求地址 ：{}", id, url);
        // Wraps the name-to-values map so RestTemplate writes it as form fields. For example,
        // {"a":["1","2"]} is sent as a=1&a=2.
        MultiValueMap<String, String> request = new LinkedMultiValueMap<String, String>(param);
        Logger.info("【{}】 POST 请求参数 ：{}", id, param);
        T result = restTemplate.postForObject(url, request, cls);
        Logger.info("【{}】 POST 请求结果：{}", id, result);
        return result;
    }

    public static <T> T post(String url, Class<T> cls, HttpEntity<?> param) throws Exception {
        String id = Ops.getId();
        Logger.info("【{}】 POST 请求地址 ：{}", id, url);
        if (param != null) {
            Logger.info("【{}】 POST 请求参数 ：{}", id, param.getBody());
        }
        T result = restTemplate.postForObject(url, param, cls);
        Logger.info("【{}】 POST 请求结果：{}", id, result);
        return result;
    }

    public static <T> T get(String url, Class<T> cls, Object... param) throws Exception {
        String id = Ops.getId();
        Logger.info("【{}】 GET 请求地址 ：{}", id, url);
        T result = restTemplate.getForObject(url, cls, param);
        Logger.info("【{}】 GET 请求结果：{}", id, result);
        return result;
    }

    public static <T> T exchange(String url, HttpMethod method, HttpEntity<?> param, Class<T> cls) throws Exception {
        String id = Ops.getId();
        Logger.info("【{}】 {} 请求地址 ：{}", id, method, url);
        if (param != null) {
            Logger.info("【{}】 {} 请求参数 ：{}", id, method, param.getBody());
        }
        // The url is passed as a String, so RestTemplate expands and encodes it as a template
        // before sending.
        ResponseEntity<T> responseEntity = restTemplate.exchange(url, method, param, cls);
        if (responseEntity != null) {
            Logger.info("【{}】 {} 请求结果：{}", id, method, responseEntity.getBody());
            return responseEntity.getBody();
        }
        Logger.info("【{}】 {} 请求结果：{}", id, method, responseEntity);
        return null;
    }

}
