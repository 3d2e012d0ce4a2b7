package com.melneren.easy.core.utils;

import com.melneren.easy.core.app.AppUtils;

/**
 * 类与工程路径工具类
 */
public class ClassUtils {

    /**
     * 工程根目录（当前工作目录，即运行程序的模块目录）
     */
    public static String getPath() {
        return System.getProperty("user.dir");
    }

    /**
     * 启动类所在包的源码目录，如 工程根目录/src/main/java/com/melneren/easy
     */
    public static String getAppPath() {
        return getPath() + "/src/main/java/" + AppUtils.getMainPackagePath().replace(".", "/");
    }
}
