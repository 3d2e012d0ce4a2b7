/*
 * Reads the Java source files found under a path and prints, for each one, a regenerated copy of
 * its first type in which Javadoc text is also expressed as annotations. parse goes through the
 * files, parses each with JavaParser and loads the compiled class by package and type name. It
 * then writes the package, the imports, a fixed set of annotation imports, the class comment and
 * annotations, and finally each method. An anonymous visitor pairs each method declaration with a
 * reflected Method through parseToMethod, then appends its doc-derived annotations, signature and
 * body to a buffer that all steps for the current file share. createAnnotation and
 * DocUtils.createNormalAnnotation build the annotation text and nodes.
 */
package com.melneren.easyapi.utils;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.Name;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.github.javaparser.ast.expr.StringLiteralExpr;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;
import com.github.javaparser.javadoc.Javadoc;
import com.github.javaparser.javadoc.JavadocBlockTag;
import com.github.javaparser.javadoc.description.JavadocDescriptionElement;
import com.melneren.easyapi.model.ApiModule;
import com.melneren.easycore.annotations.Author;
import com.melneren.easycore.annotations.Date;
import com.melneren.easy.core.annotations.Desc;
import com.melneren.easycore.annotations.SpringBean;
import com.melneren.easy.core.list.Lists;
import com.melneren.easycore.map.EasyMap;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.utils.FileUtils;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Controller;

@Controller("docParser")
@Desc("doc解析111111111111\n dsadddddddddddddd\n dsaaaaaaaaaaaaaaa")
@Author("李明")
@Date("2019年8月10日 上午8:44:22")
@SpringBean(todo = "解析doc")
public class DocParser {

    @Desc("主方法")
    @Author("李明")
    @Date("2019年8月10日 上午8:44:22")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "args",value = "")})
    public static void main(String[] args) throws IOException {
        // Uses the first argument as the path when one is given, otherwise a built-in path; the
        // returned map is not used.
        DocParser.parse(args.length > 0 ? args[0] : "F:\\springboot\\mayun\\easy-develop\\easy-api\\.\\src\\main\\java\\com\\zlyx\\easyapi\\DocParser.java");
    }

    @Desc("解析方法")
    @Author("李明")
    @Date("2019年8月10日 上午8:44:22")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "path",value = "")})
    public static Map<String, ApiModule> parse(String path) throws IOException {

        // Declared final so the anonymous visitor below can append to the same buffer as the
        // surrounding loop.
        final EasyBuffer lines = EasyBuffer.newBuffer();
        List<String> files = FileUtils.getJavaFiles(path);
        Map<String, ApiModule> moduleMap = EasyMap.newMap();
        for (String file : files) {
            // Each file is printed on its own; text of a skipped or failed file is dropped.
            lines.clear();
            // Any exception while handling one file is caught below, so the remaining files are
            // still processed.
            try (FileInputStream in = new FileInputStream(file)) {
                // 使用JavaParser解析类文件
                CompilationUnit cu = JavaParser.parse(in);
                //输出包名
                lines.append(cu.getPackageDeclaration().get().toString());
                for (ImportDeclaration importDeclaration : cu.getImports()) {
                    lines.append(importDeclaration.toString());
                }
                // These imports are added because createAnnotation writes annotations by simple
                // name only.
                lines.append("import com.melneren.easycore.annotations.Author;\r\n");
                lines.append("import com.melneren.easycore.annotations.Date;\r\n");
                lines.append("import com.melneren.easy.core.annotations.Desc;\r\n");
                lines.append("\r\n");
                lines.append("import io.swagger.annotations.ApiImplicitParam;\r\n");
                if (cu.getTypes().size() <= 0) continue;
                // Only the first top-level type in the file is regenerated.
                TypeDeclaration<?> typeDeclaration = cu.getTypes().get(0);
                // The raw comment is kept, so the output carries both the Javadoc and the
                // annotations derived from it.
                typeDeclaration.getComment().ifPresent(comment -> lines.append(comment.toString()));
                // Needs the class compiled and on the classpath; a ClassNotFoundException drops
                // the file through the catch. The Class is what parseToMethod matches methods
                // against.
                Class<?> moduleType = Class.forName(cu.getPackageDeclaration().get().getNameAsString() + "." + typeDeclaration.getNameAsString());

                //判断类是否有注释
                if (typeDeclaration.getComment().isPresent()) {
                    List<String> comments = Lists.newList();
                    Optional<Javadoc> javadoc = typeDeclaration.getJavadoc();
                    if (javadoc.isPresent()) {
                        for (JavadocDescriptionElement element : javadoc.get().getDescription().getElements()) {
                            comments.add(element.toText());
                        }
                        lines.append(createAnnotation(Desc.class, EasyMap.newMap("value", new StringLiteralExpr(javadoc.get().getDescription().toText())))).append("\r\n");
                    }
                    if (javadoc.isPresent() && javadoc.get().getBlockTags() != null) {
                        for (JavadocBlockTag tag : javadoc.get().getBlockTags()) {
                            if (tag.getContent() != null) {
                                // Tag names are matched case-insensitively by substring, so
                                // "@author" and "@Authors" both yield @Author; each matching tag
                                // emits its own annotation.
                                String docName = tag.getTagName().toLowerCase();
                                if (docName.contains("auth") || docName.contains("作者")) {
                                    lines.append(createAnnotation(Author.class, EasyMap.newMap("value", new StringLiteralExpr(tag.getContent().toText())))).append("\r\n");
                                }
                                if (docName.contains("date") || docName.contains("时间") || docName.contains("日期")) {
                                    lines.append(createAnnotation(Date.class, EasyMap.newMap("value", new StringLiteralExpr(tag.getContent().toText())))).append("\r\n");
                                }
                            }
                        }
                    }
                }

                // Existing type annotations are copied as written, after the generated ones.
                for (AnnotationExpr annotationExpr : typeDeclaration.getAnnotations()) {
                    lines.append(annotationExpr.toString()).append("\r\n");
                }
                // Always written as "public class", whatever kind of type or modifiers the source
                // declared.
                lines.append("public class ").append(moduleType.getSimpleName()).append(" {").append("\r\n\r\n");
                new VoidVisitorAdapter<Void>() {
                    @Override
                    public void visit(MethodDeclaration methodDeclaration, Void arg) {
                        // Declarations not found among moduleType's own declared methods are
                        // skipped. The early return also skips super.visit, so methods nested
                        // inside them are not visited.
                        Method method = parseToMethod(moduleType, methodDeclaration);
                        if (method == null) return;
                        Optional<Javadoc> javadoc = methodDeclaration.getJavadoc();
                        if (javadoc.isPresent()) {
                            // The method's Javadoc description becomes @Desc; the tag loop below
                            // can add a second @Desc from a "desc" tag.
                            lines.append("    ").append(createAnnotation(Desc.class, EasyMap.newMap("value", new StringLiteralExpr(javadoc.get().getDescription().toText())))).append("\r\n");
                            if (javadoc.isPresent() && javadoc.get().getBlockTags() != null) {
                                NodeList<Expression> params = new NodeList<>();
                                for (JavadocBlockTag tag : javadoc.get().getBlockTags()) {
                                    if (tag.getContent() != null) {
                                        String docName = tag.getTagName().toLowerCase();
                                        if (docName.contains("auth") || docName.contains("作者")) {
                                            lines.append("    ").append(createAnnotation(Author.class, EasyMap.newMap("value", new StringLiteralExpr(tag.getContent().toText())))).append("\r\n");
                                        }
                                        if (docName.contains("desc") || docName.contains("描述")) {
                                            lines.append("    ").append(createAnnotation(Desc.class, EasyMap.newMap("value", new StringLiteralExpr(tag.getContent().toText())))).append("\r\n");
                                        }
                                        if (docName.contains("date") || docName.contains("时间") || docName.contains("日期")) {
                                            lines.append("    ").append(createAnnotation(Date.class, EasyMap.newMap("value", new StringLiteralExpr(tag.getContent().toText())))).append("\r\n");
                                        }
                                        if (docName.contains("param")) {
                                            // A tag whose name contains "param" must carry a
                                            // parameter name, otherwise get() throws and the whole
                                            // file is dropped. For "@param id the key", this gives
                                            // @ApiImplicitParam(value = "the key", name = "id").
                                            params.add(DocUtils.createNormalAnnotation(ApiImplicitParam.class, EasyMap.newMap("value", new StringLiteralExpr(tag.getContent().toText())).addValue("name", new StringLiteralExpr(tag.getName().get()))));
                                        }
                                    }
                                }
                                // Emitted whenever the doc has block tags, even when no param tag
                                // was found, giving value = {}.
                                lines.append("    ").append(createAnnotation(ApiImplicitParams.class, EasyMap.newMap("value", new ArrayInitializerExpr(params))).toString()).append("\r\n");
                            }
                        }
                        // The declaration string includes modifiers, return type, parameters and
                        // throws clause, but not annotations.
                        lines.append("    ").append(methodDeclaration.getDeclarationAsString()).append(" {");
                        // An abstract or interface method without a body is printed with an empty
                        // body.
                        BlockStmt blockStmt = methodDeclaration.getBody().orElse(new BlockStmt());
                        for (Statement statement : blockStmt.getStatements()) {
                            // Each line of a multi-line statement is re-indented by eight spaces
                            // so the nesting stays inside the method body.
                            lines.append("\r\n        ").append(statement.toString().replace("\r\n", "\r\n        "));
                        }
                        lines.append("\r\n    }\r\n\r\n");
                        // Continues into the method body, so methods of anonymous or local classes
                        // declared there are visited too.
                        super.visit(methodDeclaration, arg);
                    }
                }.visit(cu, null);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Skips the closing brace and the printing, so nothing is output for a failed
                // file.
                continue;
            }
            lines.append("}");
            System.out.println(lines);
        }
        return moduleMap;
    }

    private static String createAnnotation(Class<?> annoationCls, EasyMap<String, Expression> values) {
        NodeList<MemberValuePair> nodeList = new NodeList<>();
        for (Map.Entry<String, Expression> value : values.entrySet()) {
            nodeList.add(new MemberValuePair(value.getKey(), value.getValue()));
        }
        return new NormalAnnotationExpr(new Name(annoationCls.getSimpleName()), nodeList).toString();
    }

    @Desc("获取指定方法的所有入参类型,便于反射")
    @Author("李明")
    @Date("2019年8月10日 上午8:44:22")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "type", value = "类"),
            @ApiImplicitParam(name = "declaration", value = "方法声明")
    })
    private static Method parseToMethod(Class<?> type, MethodDeclaration declaration) {
        // Both name and parameter count must match before types are compared; the first declared
        // method that passes every check is returned.
        NodeList<Parameter> nodeList = declaration.getParameters();
        List<Parameter> list = nodeList == null ? new ArrayList<>(0) : nodeList;
        //获取本类的所有方法
        for (Method method : type.getDeclaredMethods()) {
            //判断两个方法的名称及参数个数是否相等
            if (method.getName().equals(declaration.getNameAsString()) && method.getParameterTypes().length == list.size()) {
                boolean matches = true;
                //比对每个参数的类型
                for (int j = 0; j < method.getParameterTypes().length; j++) {
                    Class<?> paramClass = method.getParameterTypes()[j];
                    Type t = list.get(j).getType();
                    // A parameter without a type is treated as matching.
                    if (t == null) continue;
                    String paranTypeName = t.toString();
                    // A name without a dot gives -1 and is left unchanged; "int" then compares
                    // equal to int.class's simple name "int".
                    int index = paranTypeName.replaceAll("<.*", "").lastIndexOf(".");
                    // Strips a package qualifier (the last dot before any generic arguments) so
                    // "java.util.List<java.lang.String>" compares as "List<java.lang.String>" and
                    // then "List", matching Class.getSimpleName().
                    if (index > 0) paranTypeName = paranTypeName.substring(index + 1);
                    index = paranTypeName.indexOf("<");
                    if (index > 0) paranTypeName = paranTypeName.substring(0, index);
                    // A type variable such as T is compared by its name, as reflection erases it.
                    if (!paramClass.getSimpleName().equals(paranTypeName) && !method.getGenericParameterTypes()[j].getTypeName().equals(paranTypeName)) {
                        matches = false;
                        break;
                    }
                }
                //所有类型都相等则返回方法
                if (matches) {
                    return method;
                }
            }
        }
        // Null when no declared method matches, for example a method of a nested class that the
        // outer class lacks.
        return null;
    }
}
