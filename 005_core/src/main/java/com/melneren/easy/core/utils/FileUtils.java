/*
 * Finds and writes source files on disk. getJavaFile maps a class to its .java file under the
 * project root that ClassUtils.getPath returns. getJavaFiles walks a directory tree and collects
 * the .java paths in it. The two writeAsFile methods create any missing parent directories, then
 * write UTF-8 text, either replacing the file's content or adding to its end.
 */
package com.melneren.easy.core.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 类的源码文件：工程根目录/src/main/java/包路径/类名.java（内部类取其外部类文件）
     */
    public static File getJavaFile(Class<?> cls) {
        String name = cls.getName();
        // A nested class's binary name contains '$' (a.B$C). Cutting at the first '$' leaves a.B,
        // so the outer class's file is returned.
        if (name.contains("$")) {
            name = name.substring(0, name.indexOf('$'));
        }
        return new File(ClassUtils.getPath() + "/src/main/java/" + name.replace(".", "/") + ".java");
    }

    /**
     * 文件或目录（含子目录）下的全部*.java文件路径
     */
    public static List<String> getJavaFiles(String path) throws IOException {
        // try-with-resources closes the stream from Files.walk, which holds directory handles
        // open. Given a single file path, the walk yields only that path.
        try (Stream<Path> paths = Files.walk(new File(path).toPath())) {
            // The isRegularFile check drops directories whose names end in .java.
            return paths.filter(p -> p.toString().endsWith(".java") && Files.isRegularFile(p))
                    .map(Path::toString).collect(Collectors.toList());
        }
    }

    /**
     * 写出文件（覆盖），目录不存在时创建
     *
     * @return 文件全路径
     */
    public static String writeAsFile(String path, String fileName, String content) throws IOException {
        return writeAsFile(path, fileName, content, false);
    }

    /**
     * 写出文件，目录不存在时创建
     *
     * @param append 追加到文件末尾，否则覆盖
     * @return 文件全路径
     */
    public static String writeAsFile(String path, String fileName, String content, boolean append) throws IOException {
        File file = new File(path, fileName);
        // mkdirs returns false when the directory already exists, and that result is ignored. If
        // the directory could not be created, Files.write fails with an IOException.
        file.getParentFile().mkdirs();
        // CREATE with TRUNCATE_EXISTING overwrites the file, and CREATE with APPEND adds to its
        // end. Both create the file when it is absent.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
        return file.getAbsolutePath();
    }
}
