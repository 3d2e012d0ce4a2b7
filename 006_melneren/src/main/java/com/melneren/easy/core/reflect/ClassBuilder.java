/*
 * Static factory that returns a new ClassBody for a package and class name.
 */
package com.melneren.easy.core.reflect;

/**
 * 类结构构建器
 */
public class ClassBuilder {

    public static ClassBody newBody(String packageName, String className) {
        return new ClassBody(packageName, className);
    }
}
