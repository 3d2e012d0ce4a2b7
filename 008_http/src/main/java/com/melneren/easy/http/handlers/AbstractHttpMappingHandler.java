/*
 * Sends a request to the subclass's handleMapping once per URL, returning a result only for a
 * single URL.
 */
package com.melneren.easy.http.handlers;

import com.melneren.easy.http.models.RequestModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHttpMappingHandler extends AbstractMappingHandler {

    @Override
    public Object doHandle(RequestModel requestModel) throws Exception {
        String[] urls = requestModel.getUrls();
        // With several URLs, results are discarded and null is returned; an empty array makes
        // urls[0] throw.
        if(urls.length > 1){
            for(String url : urls){
                handleMapping(url, requestModel);
            }
            return null;
        }
        return handleMapping(urls[0], requestModel);
    }

    public abstract Object handleMapping(String url, RequestModel requestModel);

    public Logger getLogger(Class<?> cls){
        return LoggerFactory.getLogger(cls);
    }
}
