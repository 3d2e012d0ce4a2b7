package com.melneren.easy.core.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 文件或目录（含子目录）下的全部*.java文件路径
     */
    public static List<String> getJavaFiles(String path) throws IOException {
        try (Stream<Path> paths = Files.walk(new File(path).toPath())) {
            return paths.filter(p -> p.toString().endsWith(".java") && Files.isRegularFile(p))
                    .map(Path::toString).collect(Collectors.toList());
        }
    }
}
