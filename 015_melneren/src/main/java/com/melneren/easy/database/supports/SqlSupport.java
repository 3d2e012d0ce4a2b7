package com.melneren.easy.database.supports;

/**
 * SQL组装的公共约定
 */
public final class SqlSupport {

    /**组装元素中SQL类型（SqlType的名字）的键*/
    public static final String TYPENAME = "${type}";
}
