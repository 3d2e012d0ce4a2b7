/*
 * Empty holder for the annotation that groups HttpService-annotated classes into one API
 * documentation group.
 */
package com.melneren.easy.http.config;

import com.melneren.easy.api.annotations.ApiGroup;
import com.melneren.easy.http.annotations.HttpService;

@ApiGroup(todo = "注册HttpService文档", group = "HttpService文档", clses = HttpService.class)
public class HttpServiceApiConfig {

}
