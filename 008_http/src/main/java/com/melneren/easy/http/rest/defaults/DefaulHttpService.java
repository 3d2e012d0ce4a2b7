package com.melneren.easy.http.rest.defaults;

import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.http.models.RequestModel;
import com.melneren.easy.http.rest.HttpService;

import java.net.URI;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * Default HttpService, registered only when no other HttpService bean exists; logs are written
 * under requestModel's class.
 */
public class DefaulHttpService implements HttpService{

    @Autowired
    protected RestTemplate restTemplate;

    @Override
    public <T> T excute(RequestModel requestModel, String url, HttpEntity<?> param, Class<T> cls) throws Exception {
        HttpMethod method = requestModel.getHttpMethod();
        // An empty or null url is rejected before any logging or network call.
        if (Ops.isEmpty(url)){
            throw new Exception("请求地址不能为空!");
        }
        String id = Ops.getId();

        Logger.info(requestModel.getCls(),"【{}】 {} 请求地址 ：{}", id, method, url);
        if (param != null) {
            Logger.info(requestModel.getCls(),"【{}】 {} 请求参数 ：{}", id, method, param.getBody());
        }
        // The id generated above ties the address, parameter and result log lines of one call
        // together. The url is already encoded, so it is sent as a URI and not encoded again.
        ResponseEntity<T> responseEntity = restTemplate.exchange(URI.create(url), method, param, cls);
        // Only this branch returns a body; a null body is returned as null as well.
        if (responseEntity != null) {
            Logger.info(requestModel.getCls(),"【{}】 {} 请求结果 ：{}", id, method, responseEntity.getBody());
            return responseEntity.getBody();
        }
        Logger.info(requestModel.getCls(),"【{}】 {} 请求结果：{}", id, method, responseEntity);
        return null;
    }
}
