/*
 * Builds a map from method names to ApiModule documentation by parsing every Java file under a
 * directory with JavaParser and pairing each parsed method with its reflected Method. For each
 * file, the first type's Javadoc supplies a tag, author and date held in the static fields. A
 * visitor then reads each method's Javadoc for summary, author, description, date and parameters,
 * and falls back to the class author and date. A failure in a file ends work on that file without
 * raising, and entries already added stay in the map.
 */
package com.melneren.easyapi.doc;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;
import com.github.javaparser.javadoc.Javadoc;
import com.github.javaparser.javadoc.JavadocBlockTag;
import com.github.javaparser.javadoc.description.JavadocDescriptionElement;
import com.melneren.easyapi.model.ApiModule;
import com.melneren.easy.core.list.Lists;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.core.utils.FileUtils;
import com.melneren.easycore.utils.MethodUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class DocParser {

    /**
     * Reset for each file, so a class without its own Javadoc has no tag, author or date.
     */
    static String tagName = null;
    /**
     * Taken from the class Javadoc's author tag and used for methods that have no author of their
     * own.
     */
    static String author = null;
    /**
     * Taken from a date-like class tag and used for methods that have no date of their own.
     */
    static String since = null;

    public static Map<String, ApiModule> parse(String path) {
        List<String> files = FileUtils.getAllJavaFiles(path);
        Map<String, ApiModule> moduleMap = Maps.newHashMap();
        files.forEach(file -> {
            // The reset runs before parsing, so values from the previous file never reach this
            // one.
            tagName = author = since = null;
            try (FileInputStream in = new FileInputStream(file)) {
                CompilationUnit cu = JavaParser.parse(in);
                // A file with no type declarations is skipped, since the lambda return moves on to
                // the next file.
                if (cu.getTypes().size() <= 0) {
                    return;
                }
                TypeDeclaration<?> typeDeclaration = cu.getTypes().get(0);
                // Only the first declared type is loaded, and its class must be on the classpath
                // under the file's package. A file without a package declaration throws here and
                // is skipped.
                Class<?> moduleType = Class.forName(cu.getPackageDeclaration().get().getNameAsString() + "." + typeDeclaration.getNameAsString());
                if (typeDeclaration.getComment().isPresent()) {
                    List<String> comments = Lists.newArrayList(new String[0]);
                    Optional<Javadoc> javadoc = typeDeclaration.getJavadoc();
                    if (javadoc.isPresent()) {
                        for (JavadocDescriptionElement element : javadoc.get().getDescription().getElements()) {
                            comments.add(element.toText());
                        }
                        // The description elements are joined by Ops.toString with its default
                        // separator to form the tag.
                        tagName = Ops.toString(comments);
                    }
                    if (javadoc.isPresent() && javadoc.get().getBlockTags() != null) {
                        for (JavadocBlockTag tag : javadoc.get().getBlockTags()) {
                            if (tag.getContent() == null) {
                                continue;
                            }
                            String name = tag.getTagName().toLowerCase();
                            // Tag names are matched case-insensitively by substring, so both
                            // author and a custom authors tag count. The Chinese words cover tags
                            // written in Chinese.
                            if (name.contains("auth") || name.contains("作者")) {
                                author = tag.getContent().toText();
                            }
                            if (name.contains("date") || tag.getTagName().toLowerCase().contains("since") || name.contains("时间") || name.contains("日期")) {
                                since = tag.getContent().toText();
                            }
                        }
                    }
                }
                new VoidVisitorAdapter<Void>() {
                    @Override
                    public void visit(MethodDeclaration methodDeclaration, Void arg) {
                        // Declarations with no matching reflected method, such as one in a nested
                        // type, produce no entry.
                        Method method = parseToMethod(moduleType, methodDeclaration);
                        if (method == null) {
                            return;
                        }
                        ApiModule module = new ApiModule(method);
                        module.setTag(tagName);
                        List<String> comments = Lists.newArrayList(new String[0]);
                        Optional<Javadoc> javadoc = methodDeclaration.getJavadoc();
                        if (javadoc.isPresent()) {
                            for (JavadocDescriptionElement element : javadoc.get().getDescription().getElements()) {
                                comments.add(element.toText());
                            }
                            // Method description lines are joined with newlines, unlike the class
                            // tag.
                            module.setSummary(Ops.toString(comments, "\n"));
                        }
                        if (javadoc.isPresent() && javadoc.get().getBlockTags() != null) {
                            for (JavadocBlockTag tag : javadoc.get().getBlockTags()) {
                                if (tag.getContent() == null) {
                                    continue;
                                }
                                String name = tag.getTagName().toLowerCase();
                                if (name.contains("auth") || name.contains("作者")) {
                                    module.setAuthor(tag.getContent().toText());
                                }
                                if (name.contains("desc") || name.contains("描述")) {
                                    module.setDescription(tag.getContent().toText());
                                }

                                if (name.contains("date") || tag.getTagName().toLowerCase().contains("since") || name.contains("时间") || name.contains("日期")) {
                                    module.setDate(tag.getContent().toText());
                                }
                                if (name.contains("param")) {
                                    // The parameter name from the tag is paired with its text.
                                    module.addParam(tag.getName().get(), tag.getContent().toText());
                                }
                            }
                        }
                        // Method tags take precedence, and the class-level values fill only what
                        // the method left null.
                        if (module.getAuthor() == null) {
                            module.setAuthor(author);
                        }
                        if (module.getDate() == null) {
                            module.setDate(since);
                        }
                        // Map.put replaces an existing entry, so when two methods give the same
                        // name the one visited later wins.
                        moduleMap.put(MethodUtils.getName(method), module);
                        // Continuing into the body also visits method declarations nested inside
                        // it, each matched against the same class.
                        super.visit(methodDeclaration, arg);
                    }
                }.visit(cu, null);
            } catch (Exception ignored) {
            }
        });
        return moduleMap;
    }

    /**
     * Finds the reflected method for a parsed declaration. It requires the same name and parameter
     * count, then compares each parameter type by simple name. It returns the first match in
     * getDeclaredMethods order, or null when there is none. Only methods declared on this class
     * itself are searched, not inherited ones.
     */
    private static Method parseToMethod(Class<?> type, MethodDeclaration declaration) {
        NodeList parameters = declaration.getParameters();
        // A missing parameter list is treated as empty, so only methods with no parameters can
        // match.
        List<Parameter> paramList = parameters == null ? new ArrayList<>(0) : parameters;
        Method[] methods = type.getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals(declaration.getNameAsString())
                && m.getParameterTypes().length == paramList.size()) {
                boolean matches = true;
                for (int j = 0; j < m.getParameterTypes().length; j++) {
                    Class<?> paramClass = m.getParameterTypes()[j];
                    Type ptype = paramList.get(j).getType();
                    // A parameter with no parsed type is not compared and counts as matching.
                    if (ptype != null) {
                        // compare by simple name, without package prefix and generic arguments
                        String paranTypeName = ptype.toString();
                        // For example java.util.List<java.lang.String> becomes List<java.lang.String>
                        // here (the last dot before any generic arguments) and List after the
                        // generic cut, matching List.class.getSimpleName().
                        int index = paranTypeName.replaceAll("<.*", "").lastIndexOf(".");
                        // When there is no dot, lastIndexOf gives -1 and the name is left as
                        // written.
                        if (index > 0) {
                            paranTypeName = paranTypeName.substring(index + 1);
                        }
                        index = paranTypeName.indexOf("<");
                        // Generic arguments are cut after the package prefix is removed. For
                        // example Map<String, Integer> becomes Map.
                        if (index > 0) {
                            paranTypeName = paranTypeName.substring(0, index);
                        }
                        // A type variable such as T is compared by its name, as reflection erases it.
                        if (!paramClass.getSimpleName().equals(paranTypeName) && !m.getGenericParameterTypes()[j].getTypeName().equals(paranTypeName)) {
                            matches = false;
                            break;
                        }
                    }
                }
                // A mismatch moves on to the next candidate, so overloads are told apart by their
                // parameter simple names.
                if (matches) {
                    return m;
                }

            }
        }
        // Returning null makes the visitor skip this declaration.
        return null;
    }
}
