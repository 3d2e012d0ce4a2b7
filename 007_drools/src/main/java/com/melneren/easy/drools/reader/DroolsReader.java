/*
 * Reads a class's Java source with JavaParser and copies it into a core ClassBody: every import,
 * plus the body text of each method that has a body.
 */
package com.melneren.easy.drools.reader;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.printer.PrettyPrinterConfiguration;
import com.melneren.easy.core.reflect.ClassBody;
import com.melneren.easy.core.reflect.ClassBuilder;
import com.melneren.easy.core.utils.FileUtils;

/**
 * 以JavaParser读取类的源码：导入类（静态导入及*导入为完整语句）及各方法的方法体（不含注释）
 */
public class DroolsReader {

    public static ClassBody parse(Class<?> cls) throws Exception {
        CompilationUnit cu = JavaParser.parse(FileUtils.getJavaFile(cls));
        ClassBody classBody = ClassBuilder.newBody(cls.getPackage().getName(), cls.getSimpleName());
        // Static and wildcard imports are kept as their full printed declaration; all others are
        // passed as the bare class name.
        cu.getImports().forEach(importDeclaration -> classBody.importClass(importDeclaration.isStatic() || importDeclaration.isAsterisk()
                ? importDeclaration.toString() : importDeclaration.getNameAsString()));
        PrettyPrinterConfiguration configuration = new PrettyPrinterConfiguration().setPrintComments(false);
        // get throws when the source has no class declaration with this simple name, as with an
        // interface or enum. Abstract methods have no body and are skipped.
        for (MethodDeclaration method : cu.getClassByName(cls.getSimpleName()).get().getMethods()) {
            method.getBody().ifPresent(body -> {
                String text = body.toString(configuration);
                // Strips the outer braces and trims, so a printed body of {, then int a = 1;, then
                // } becomes just int a = 1;.
                classBody.method(method.getNameAsString(),
                        text.substring(text.indexOf('{') + 1, text.lastIndexOf('}')).trim());
            });
        }
        return classBody;
    }
}
