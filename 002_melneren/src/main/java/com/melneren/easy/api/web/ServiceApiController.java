/*
 * Serves API documentation under service-api. A GET on the docs path returns the Swagger document
 * for a group as JSON, building it on first request from the configurer and the interfaces
 * ApiManager holds for that group, then registering it with ApiManager. A second endpoint lists
 * group names, and the bare path redirects to the documentation page.
 */
package com.melneren.easy.api.web;

import com.melneren.easy.api.ApiManager;
import com.melneren.easy.api.config.ApiConfigurer;
import com.melneren.easy.api.json.Json;
import com.melneren.easy.api.reader.ApiReader;
import com.melneren.easycore.model.ResultData;

import io.swagger.annotations.Api;
import io.swagger.models.Swagger;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(hidden = true)
@Controller
@RequestMapping(value = "service-api")
public class ServiceApiController {

    /**
     * Resolved relative to the class mapping, so the endpoint is service-api/api-docs.
     */
    public static final String DEFAULT_URL = "/api-docs";
    private static final String HAL_MEDIA_TYPE = "application/hal+json";
    private ApiConfigurer configurer;

    @Autowired
    public ServiceApiController(ApiConfigurer configurer) {
        this.configurer = configurer;
    }

    /**
     * The unannotated group argument binds from the request parameter of the same name and is null
     * when the request omits it.
     */
    @RequestMapping(value = DEFAULT_URL, method = RequestMethod.GET, produces = {"application/json; charset=utf-8", HAL_MEDIA_TYPE})
    @ResponseBody
    public ResponseEntity<Json> getApiList(String group) {
        try {
            // When documentation is disabled, the request gets 400 before any lookup or build.
            if (configurer.getApiProperties().isDisable()) {
                return new ResponseEntity(HttpStatus.BAD_REQUEST);
            }
            // A document already registered with ApiManager for this group is returned as is,
            // without rebuilding.
            Swagger swagger = ApiManager.getSwagger(group);
            if (null != swagger) {
                return new ResponseEntity(new Json(io.swagger.util.Json.mapper().writeValueAsString(swagger)), HttpStatus.OK);
            }
            // The configurer fills the new document first, and ApiReader then adds the group's
            // interfaces to it.
            swagger = new Swagger();
            if (configurer != null) {
                configurer.configure(swagger);
            }
            Map<Class<?>, Object> interfaceMapRef = ApiManager.interfaceMapRef(group);
            if (null != interfaceMapRef) {
                ApiReader.read(interfaceMapRef, swagger);
            }
            // Registering the built document lets the lookup above return it on a later request
            // for the same group.
            ApiManager.registerSwagger(group, swagger);
            return new ResponseEntity(new Json(io.swagger.util.Json.mapper().writeValueAsString(swagger)), HttpStatus.OK);
        } catch (Exception e) {
            // Any failure, including in serialization, is reported as 417 with the error text
            // built by ResultData.
            return new ResponseEntity(new Json(ResultData.err(e).toString()), HttpStatus.EXPECTATION_FAILED);
        }
    }

    @ResponseBody
    @RequestMapping(value = "/apis/get")
    public Map<String, List<String>> getGroupNames() {
        return ApiManager.getGroupNames();
    }

    @GetMapping
    public String api() {
        return "redirect:apis.html";
    }

}
