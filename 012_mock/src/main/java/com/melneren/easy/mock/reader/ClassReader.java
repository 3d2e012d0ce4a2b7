/*
 * Builds a skeleton PowerMock unit test for a Java source file by parsing it with JavaParser and
 * feeding the pieces into a MockBuilder. The first type in the file supplies the package, the test
 * class name, the imports and its Javadoc. Its @Autowired fields become @Mock fields, and the
 * class itself becomes an @InjectMocks field. An AST visitor then adds one test method per public
 * method declared directly in that type, built from the METHODBODY template.
 */
package com.melneren.easy.mock.reader;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;
import com.melneren.easy.core.utils.FileUtils;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easy.core.utils.StringUtils;
import com.melneren.easy.mock.builder.MockBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.powermock.modules.junit4.PowerMockRunner;
import org.springframework.beans.factory.annotation.Autowired;

public class ClassReader {

    // Template for a generated test method; ${NAME} and ${BODY} are substituted per method
    public static String METHODBODY = "\n" +
            "    @Test\n" +
            "    public void ${NAME}() throws Exception {\n${BODY}\n    }";

    /**
     * Finds the source file for a loaded class through FileUtils and hands it to the file
     * overload, so it can also return null.
     */
    public static MockBuilder mock(Class<?> cls) throws Exception {
        return mock(FileUtils.getJavaFile(cls));
    }

    public static MockBuilder mock(File file) throws Exception {
        CompilationUnit cu;
        // Try-with-resources closes the stream even when parsing throws; parse and I/O errors
        // propagate to the caller.
        try (FileInputStream in = new FileInputStream(file)) {
            cu = JavaParser.parse(in);
        }

        // A file that declares no types returns null at the end.
        if (cu.getTypes().size() > 0) {
            TypeDeclaration<?> typeDeclaration = cu.getTypes().get(0);
            // Optional.get throws NoSuchElementException when the file has no package declaration.
            String packagePath = cu.getPackageDeclaration().get().getNameAsString();
            String className = typeDeclaration.getNameAsString();

            // Interfaces get no test, so the caller must handle a null result.
            if (cu.getInterfaceByName(className).isPresent()) {
                return null;
            }

            // The test sits in the same package as the source class, named after it with a "Test"
            // suffix, for example OrderService becomes OrderServiceTest.
            MockBuilder mockBuilder = MockBuilder.newBody(packagePath, className + "Test");

            // Source imports are copied as their printed text, and the test framework classes are
            // then added by Class reference.
            for (ImportDeclaration importDeclaration : cu.getImports()) {
                mockBuilder.importClass(importDeclaration.toString());
            }

            mockBuilder.importClass(PowerMockRunner.class);
            mockBuilder.importClass(InjectMocks.class);
            mockBuilder.importClass(Mock.class);
            mockBuilder.importClass(RunWith.class);
            mockBuilder.importClass(Test.class);

            String header = "";
            if (typeDeclaration.hasJavaDocComment()) {
                header = typeDeclaration.getJavadocComment().get().toString();
            }

            // Any Javadoc of the source class comes before the runner annotation in the test
            // header.
            mockBuilder.header(header + "@RunWith(PowerMockRunner.class)\n");


            // Turns @Autowired fields into indented @Mock fields
            Map<String, String> props = new HashMap<>();
            // The keys replace the @Autowired annotation and the modifiers in the printed field,
            // so that the field is indented and mocked in the generated class.
            props.put("@Autowired", "\n    @Mock");
            props.put("private", "    private");
            props.put("protected", "    protected");
            props.put("public", "    public");

            for (FieldDeclaration fieldDeclaration : typeDeclaration.getFields()) {
                if (fieldDeclaration.getAnnotationByClass(Autowired.class).isPresent()) {
                    // Only @Autowired fields are copied; each is registered under its element type
                    // name.
                    mockBuilder.field(fieldDeclaration.getElementType().asString(), StringUtils.replaceAll(fieldDeclaration.toString(), props));
                }
            }

            String mockBeanString = "\n" +
                    "    @InjectMocks\n" +
                    "    private " + className + " " + StringUtils.toLowCaseFirst(className) + ";";

            // Registered under the lower-camel class name, for example orderService, which is also
            // the receiver used for instance calls below.
            mockBuilder.field(StringUtils.toLowCaseFirst(className), mockBeanString);

            // The visitor walks the whole compilation unit; only methods declared directly in the
            // class get a test.
            new VoidVisitorAdapter<Void>() {
                @Override
                public void visit(MethodDeclaration n, Void arg) {
                    String name = n.getName().asString();
                    String nameString;
                    String parameterString;
                    String bodyString;

                    // The parent check skips methods of nested or anonymous classes that the
                    // visitor also reaches; non-public methods get no test.
                    if (n.isPublic() && n.getParentNode().get() == typeDeclaration) {
                        nameString = "test" + StringUtils.toUpCaseFirst(name);
                        NodeList<Parameter> parameters = n.getParameters();
                        parameterString = "";
                        bodyString = "";
                        if (parameters.isNonEmpty()) {
                            for (Parameter parameter : parameters) {
                                parameterString += ", " + parameter.getName().asString();
                                // For (int a, String b) this yields "        int a = 0;" and "
                                // String b = null;" lines, while parameterString grows to ", a,
                                // b".
                                bodyString += "        " + parameter.getType().asString() + " " + parameter.getName().asString();
                                String typeName = parameter.getType().asString();
                                // Numeric and char parameters start at 0, boolean starts at
                                // false, and every other type starts at null.
                                if (ObjectUtils.in(typeName, "int", "long", "double", "float", "short", "byte", "char")) {
                                    bodyString += " = 0;\n";
                                } else if (ObjectUtils.in(typeName, "boolean")) {
                                    bodyString += " = false;\n";
                                } else {
                                    bodyString += " = null;\n";
                                }
                            }
                            // Drops the leading ", " so the call reads "a, b".
                            parameterString = parameterString.substring(2);
                        }

                        bodyString += "        ";

                        // Static methods are called on the class name, and instance methods on the
                        // @InjectMocks field.
                        if (n.isStatic()) {
                            bodyString += className;
                        } else {
                            bodyString += StringUtils.toLowCaseFirst(className);
                        }

                        bodyString += "." + name + "(" + parameterString + ");";

                        Map<String, String> props = new HashMap<>();
                        props.put("${NAME}", nameString);
                        props.put("${PARAMTER}", parameterString);
                        props.put("${BODY}", bodyString);
                        // Overloaded methods share one nameString, so MockBuilder receives several
                        // methods under the same key.
                        mockBuilder.method(nameString, StringUtils.replaceAll(METHODBODY, props));
                    }
                }
            }.visit(cu, null);

            return mockBuilder;
        }

        return null;
    }
}
