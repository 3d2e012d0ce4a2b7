/*
 * Exposes a REST endpoint at easy-log/host/get, hidden from Swagger, that returns the host string
 * supplied by RequestUtils.
 */
package com.melneren.easylog.web;

import com.melneren.easy.core.utils.RequestUtils;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(hidden = true)
@RestController
@RequestMapping("easy-log")
public class EasyLogController {

    @RequestMapping("/host/get")
    public String getHost(){
        return RequestUtils.getHost();
    }
}
