/*
 * Declares one operation that turns a map of string keys and values into an untyped result.
 */
package com.melneren.easy.weixin.service;

import java.util.Map;

public interface WeiXinDataService {

    Object handleData(Map<String, String> data);
}
