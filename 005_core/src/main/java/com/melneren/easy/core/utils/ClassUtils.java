package com.melneren.easy.core.utils;

/**
 * 类工具类
 */
public class ClassUtils {

    /**
     * 取得实例：obj不为空时返回obj，否则用type的无参构造创建一个实例，无法创建时返回null
     * @param obj 已有实例
     * @param type 实例类型
     * @return 实例
     */
    public static <T> T getInstance(T obj, Class<T> type) {
        if (obj != null) {
            return obj;
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LogUtils.warn(ClassUtils.class, "无法创建" + type.getName() + "的实例");
            return null;
        }
    }
}
