/*
 * Builds generated Java class text on top of the core ClassBody. It adds imports given as class
 * objects, public void methods whose parameter types are imported automatically, and export into
 * the project's src/main/java.
 */
package com.melneren.easy.drools.builder;

import com.melneren.easy.core.utils.ClassUtils;

import java.util.Map;
import java.util.stream.Collectors;

/**
 * 由规则生成Java类
 */
public class ClassBuilder {

    public static ClassBody newBuilder(String packageName, String className) {
        return new ClassBody(packageName, className);
    }

    public static class ClassBody extends com.melneren.easy.core.reflect.ClassBody {

        public ClassBody(String packageName, String className) {
            super(packageName, className);
        }

        public ClassBody importClass(Class<?> cls) {
            importClass(cls.getName());
            return this;
        }

        /**
         * 添加public void方法，参数类自动导入
         *
         * @param name       方法名
         * @param paramters  参数类型及参数名
         * @param methodBody 方法体
         */
        public ClassBody method(String name, Map<Class<?>, String> paramters, String methodBody) {
            // Parameters are keyed by their type, so each type can appear only once. Each type is
            // imported so the signature can use its simple name.
            paramters.keySet().forEach(this::importClass);
            String params = paramters.entrySet().stream()
                    .map(entry -> entry.getKey().getSimpleName() + " " + entry.getValue())
                    .collect(Collectors.joining(", "));
            // Example: {UserModel.class: "model"} with the body "a();\nb();" gives public void
            // name(UserModel model), with each body line indented one more level. Parameter order
            // follows the map's iteration order.
            method(name, "\n    public void " + name + "(" + params + ") {\n        "
                    + methodBody.replace("\n", "\n    ") + "\n    }");
            return this;
        }

        /**
         * 导出到 工程根目录/src/main/java/包路径/类名.java（覆盖）
         *
         * @return 类文本
         */
        public String writeAsFile() throws Exception {
            // Passes true as the overwrite flag; the return value is the class text, not the file
            // path.
            writeAsFile(ClassUtils.getPath() + "/src/main/java", true);
            return toString();
        }
    }
}
