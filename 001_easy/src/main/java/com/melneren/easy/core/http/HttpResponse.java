package com.melneren.easy.core.http;

/**
 * 接口响应
 */
public class HttpResponse {
}
