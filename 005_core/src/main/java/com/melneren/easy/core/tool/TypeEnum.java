/*
 * Maps a small set of data type names to Java wrapper classes, with OBJECT standing for
 * Object.class as the catch-all.
 */
package com.melneren.easy.core.tool;

/**
 * 数据类型枚举，对应的Java类型
 */
public enum TypeEnum {
    STRING(String.class),
    INTEGER(Integer.class),
    LONG(Long.class),
    DOUBLE(Double.class),
    BOOLEAN(Boolean.class),
    OBJECT(Object.class);

    private final Class<?> javaType;

    TypeEnum(Class<?> javaType) {
        this.javaType = javaType;
    }

    public Class<?> getJavaType() {
        return javaType;
    }
}
