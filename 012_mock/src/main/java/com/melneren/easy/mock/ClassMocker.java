package com.melneren.easy.mock;

import com.melneren.easy.core.reflect.ClassBody;
import com.melneren.easy.core.utils.ClassUtils;
import com.melneren.easy.core.utils.FileUtils;
import com.melneren.easy.mock.reader.MockReader;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自动生成JUnit及Mockito代码
 *
 */
public class ClassMocker {

    private static Logger logger = LoggerFactory.getLogger(ClassMocker.class);

    /**
     * 生成TestCase类
     *
     * @param cls
     * @throws Exception
     */
    public static String mock(Class<?> cls) throws Exception {
        ClassBody classBody = MockReader.mock(cls);
        // Null from the reader (no type found, or an interface) is returned as null. A single
        // class is always written over any existing test file.
        return classBody == null ? null : writeAsFile(classBody, true);
    }

    /**
     * 生成TestCase类
     *
     * @throws Exception
     */
    public static void mockAll() throws Exception {
        // Scans the whole application path without overwriting test files that already exist.
        mock(ClassUtils.getAppPath());
    }

    /**
     * 生成TestCase类
     *
     * @param path  *.java文件/目录名称，实际生成目录 src/test/java/
     * @throws Exception
     */
    public static void mock(String path) throws Exception {
        mock(path, false);
    }

    /**
     * 生成TestCase类
     *
     * @param path      *.java文件/目录名称，实际生成目录 src/test/java/
     * @param rewrite   替换文件
     * @throws Exception
     */
    public static void mock(String path, boolean rewrite) throws Exception {
        List<String> javaFiles = FileUtils.getJavaFiles(path);
        for (String filePath : javaFiles) {
            ClassBody classBody = MockReader.mock(new File(filePath));
            // Classes with no public methods produce no test file.
            if (classBody != null && classBody.getMethods().isEmpty() == false) {
                writeAsFile(classBody, rewrite);
            }
        }
        logger.info("单元测试文件生成结束");
    }

    /**
     * 导出为文件
     *
     * @param classBody     类
     * @param rewrite       是否覆盖已存在文件
     * @return              导出文件全路径
     * @throws Exception    文件操作异常
     */
    public static String writeAsFile(ClassBody classBody, boolean rewrite) throws Exception {
        // Files go under src/test/java below ClassUtils.getPath(). The rewrite flag is passed
        // through unchanged.
        return classBody.writeAsFile(ClassUtils.getPath() + "/src/test/java/", rewrite);
    }
}
