/*
 * Answers /webLog/host/get for any HTTP method with the host string that RequestUtils.getHost
 * returns.
 */
package com.melneren.easy.weblog.web;

import com.melneren.easy.core.utils.RequestUtils;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/webLog/")
public class WebLogController {

    @RequestMapping("/host/get")
    public String getHost(){
        return RequestUtils.getHost();
    }

}
