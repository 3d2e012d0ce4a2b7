package com.melneren.easyapi.model;

/**
 * 一个接口方法的文档信息（DocParser按方法登记）
 */
public class ApiModule {
}
