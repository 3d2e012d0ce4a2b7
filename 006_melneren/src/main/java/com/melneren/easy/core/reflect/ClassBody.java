/*
 * In-memory model of a Java source file, filled through chained calls. toString renders it in a
 * fixed order: package, imports, header, then a public class with fields and then methods, each in
 * insertion order. writeAsFile places the result under the package's directory and can leave an
 * existing file untouched.
 */
package com.melneren.easy.core.reflect;

import com.melneren.easy.core.utils.FileUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 类结构：包名、类名、导入类、类头（注释、注解等）、成员变量与方法的源码片段，可导出为*.java文件
 */
public class ClassBody {

    private final String packageName;
    private final String className;
    /**
     * Never null: header(null) stores "".
     */
    private String header = "";
    /**
     * 类名（如java.util.List）或完整的import语句
     */
    private final Set<String> importClass = new LinkedHashSet<>();
    /**
     * Keyed by name, so a later field with the same name replaces the body but keeps the first
     * position.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, String> methods = new LinkedHashMap<>();

    public ClassBody(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }

    public ClassBody importClass(String cls) {
        importClass.add(cls);
        return this;
    }

    public Set<String> getImportClass() {
        // Returns the live set, so additions made by callers appear in toString.
        return importClass;
    }

    public ClassBody header(String header) {
        this.header = header == null ? "" : header;
        return this;
    }

    public String header() {
        return header;
    }

    /**
     * 成员变量
     *
     * @param name 变量名
     * @param body 变量源码
     */
    public ClassBody field(String name, String body) {
        fields.put(name, body);
        return this;
    }

    /**
     * 方法，同名方法只保留最后一个
     *
     * @param name 方法名
     * @param body 方法源码
     */
    public ClassBody method(String name, String body) {
        // Overloads cannot coexist because each is keyed only by name. A replaced method keeps its
        // first position.
        methods.put(name, body);
        return this;
    }

    public String getMethod(String name) {
        return methods.get(name);
    }

    public Map<String, String> getMethods() {
        return methods;
    }

    /**
     * 导出为 path/包路径/类名.java
     *
     * @param path    源码根目录
     * @param rewrite 是否覆盖已存在文件
     * @return 文件全路径
     */
    public String writeAsFile(String path, boolean rewrite) throws Exception {
        String dir = path + "/" + packageName.replace(".", "/");
        File file = new File(dir, className + ".java");
        // When rewrite is false, an existing file is left alone and its path is returned as if it
        // had been written.
        if (file.exists() && !rewrite) {
            return file.getAbsolutePath();
        }
        // FileUtils creates missing directories and truncates an existing file.
        return FileUtils.writeAsFile(dir, className + ".java", toString());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("package ").append(packageName).append(";\n\n");
        for (String cls : importClass) {
            // An entry containing "import" is copied verbatim, so it must carry its own semicolon
            // and newline. A plain name such as java.util.List becomes "import java.util.List;\n".
            sb.append(cls.contains("import") ? cls : "import " + cls + ";\n");
        }
        sb.append("\n").append(header);
        // A header without a trailing newline gets one, so "public class" starts on its own line.
        if (!header.isEmpty() && !header.endsWith("\n")) {
            sb.append("\n");
        }
        sb.append("public class ").append(className).append(" {\n");
        // Each field or method body is followed by a single newline.
        fields.values().forEach(field -> sb.append(field).append("\n"));
        methods.values().forEach(method -> sb.append(method).append("\n"));
        return sb.append("}\n").toString();
    }
}
