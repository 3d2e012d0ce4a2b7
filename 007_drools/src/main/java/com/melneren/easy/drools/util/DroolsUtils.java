/*
 * Thin helpers for rule text: placeholder replacement through StringUtils, and compilation of DRL
 * into a KieBase with KieHelper.
 */
package com.melneren.easy.drools.util;

import com.melneren.easy.core.utils.StringUtils;

import java.util.Map;

import org.kie.api.KieBase;
import org.kie.api.io.ResourceType;
import org.kie.internal.utils.KieHelper;

/**
 * Drools工具类
 */
public class DroolsUtils {

    /**
     * 替换规则文本中的占位符：key按原文替换为value
     */
    public static String renderRule(String rule, Map<String, String> placeholders) {
        return StringUtils.replaceAll(rule, placeholders);
    }

    /**
     * 编译规则文本（DRL）为KieBase，规则有错误时抛出异常，异常信息为Drools的错误列表
     */
    public static KieBase initKieBase(String rule) {
        // Each call compiles from scratch with a new KieHelper; nothing is kept between calls.
        return new KieHelper().addContent(rule, ResourceType.DRL).build();
    }
}
