/*
 * Parses one Java source file with JavaParser and builds a ClassBody for a JUnit test class named
 * after its first top-level type plus "Test", in the same package. Interfaces and files with no
 * type give null. The body gets the source's imports plus JUnit, Mockito and PowerMock imports, a
 * @Mock field for each @Autowired field, and an @InjectMocks field for the class under test. An
 * anonymous visitor then adds one test method per public method of that type, each calling it with
 * default arguments.
 */
package com.melneren.easy.mock.reader;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;
import com.melneren.easy.core.reflect.ClassBody;
import com.melneren.easy.core.reflect.ClassBuilder;
import com.melneren.easy.core.utils.FileUtils;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easy.core.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 创建TestCase类
 *
 */
public class MockReader {

    /**
     * Template for each test method; ${NAME} and ${BODY} are filled in through
     * StringUtils.replaceAll.
     */
    public static String METHODBODY = "\n" +
            "    @Test\n" +
            "    public void ${NAME}() throws Exception {\n" +
            "${BODY}\n" +
            "    }";

    public static ClassBody mock(Class<?> cls) throws Exception{
        // FileUtils.getJavaFile locates the source file for the class, so the class's .java file
        // must be reachable.
        return mock(FileUtils.getJavaFile(cls));
    }

    public static ClassBody mock(File file) throws Exception{
        CompilationUnit cu;
        // The try-with-resources closes the stream once parsing ends, even if parse throws.
        try (FileInputStream in = new FileInputStream(file)) {
            cu = JavaParser.parse(in);
        }
        if (cu.getTypes().size() > 0){
            // Only the first top-level type is used; any further types in the file get no test.
            TypeDeclaration<?> typeDeclaration = cu.getType(0);

            // The file must declare a package; otherwise get() throws NoSuchElementException.
            String packagePath = cu.getPackageDeclaration().get().getNameAsString();
            String className = typeDeclaration.getNameAsString();
            // When the first type is an interface there is nothing to instantiate, so no test body
            // is made.
            if (cu.getInterfaceByName(className).isPresent()){
                return null;
            }
            ClassBody classBody = ClassBuilder.newBody(packagePath, className + "Test");
            //导入类
            for (ImportDeclaration codeImport : cu.getImports()){
                // The added imports below use the same "import ...;" text with a trailing newline
                // as these copied ones.
                classBody.importClass(codeImport.toString());
            }
            classBody.importClass("import org.junit.*;\n");
            classBody.importClass("import org.junit.runner.*;\n");
            classBody.importClass("import org.mockito.*;\n");
            classBody.importClass("import org.powermock.api.mockito.*;\n");
            classBody.importClass("import org.powermock.modules.junit4.*;\n");
            String header = "";
            if (typeDeclaration.hasJavaDocComment()){
                // The class Javadoc, if any, is placed before the @RunWith annotation in the test
                // header.
                header = typeDeclaration.getJavadocComment().get().toString();
            }
            classBody.header(header + "@RunWith(PowerMockRunner.class)\n");
            //导入成员变量
            Map<String, String> props = new HashMap<>();
            // Rewrites an injected field, for example "@Autowired private UserDao userDao;"
            // becomes a @Mock field indented by four spaces.
            props.put("@Autowired", "\n    @Mock");
            props.put("private", "    private");
            props.put("protected", "    protected");
            props.put("public", "    public");

            for (FieldDeclaration fieldDeclaration : typeDeclaration.getFields()){
                if (fieldDeclaration.getAnnotationByClass(Autowired.class).isPresent()){
                    // Fields without @Autowired are skipped; each mock field is keyed by its
                    // element type.
                    classBody.field(fieldDeclaration.getElementType().asString(), StringUtils.replaceAll(fieldDeclaration.toString(), props));
                }
            }
            String mockBeanString = "\n    @InjectMocks\n"
                    + "    private " + className + " " + StringUtils.toLowCaseFirst(className) + ";";
            classBody.field(StringUtils.toLowCaseFirst(className), mockBeanString);
            //导入方法
            new VoidVisitorAdapter<Void>() {
                // The visitor reaches every method declaration in the compilation unit; only those
                // declared directly in the class get a test. Overloads produce the same test name.
                @Override
                public void visit(MethodDeclaration methodDeclaration, Void arg) {
                    String name = methodDeclaration.getName().asString();
                    // The parent check compares node identity, so methods of nested or anonymous
                    // classes are left out.
                    if (methodDeclaration.isPublic() && methodDeclaration.getParentNode().get() == typeDeclaration){
                        // For example save becomes testSave.
                        String nameString = "test" + StringUtils.toUpCaseFirst(name);
                        NodeList<Parameter> parameters = methodDeclaration.getParameters();
                        String parameterString = "";
                        String bodyString = "";
                        if (parameters.isNonEmpty()){
                            for (Parameter parameter : parameters){
                                parameterString += ", " + parameter.getName().asString();
                                // Each parameter becomes a local variable of the same declared
                                // type and name.
                                bodyString += "        " + parameter.getType().asString() + " " + parameter.getName().asString();
                                // Types are compared as source text, so boxed types such as
                                // Integer start at null.
                                String typeName = parameter.getType().asString();
                                // Numeric and char primitives start at 0 and boolean at false.
                                // Every other type starts at null.
                                if (ObjectUtils.in(typeName, "int", "long", "double", "float", "short", "byte", "char")){
                                    bodyString += " = 0;\n";
                                } else if (ObjectUtils.in(typeName, "boolean")){
                                    bodyString += " = false;\n";
                                } else {
                                    bodyString += " = null;\n";
                                }
                            }
                            // Drops the leading ", ": for (a, b) the string ", a, b" becomes "a,
                            // b"; with no parameters it stays empty.
                            parameterString = parameterString.substring(2);
                        }

                        bodyString += "        ";
                        // Static methods are called through the class name, instance methods
                        // through the @InjectMocks field.
                        if (methodDeclaration.isStatic()){
                            bodyString += className;
                        } else {
                            bodyString += StringUtils.toLowCaseFirst(className);
                        }
                        // For save(User user) in UserService the body reads "User user = null;"
                        // then "userService.save(user);".
                        bodyString += "." + name + "(" + parameterString + ");";

                        Map<String, String> props = new HashMap<>();
                        props.put("${NAME}", nameString);
                        props.put("${PARAMTER}", parameterString);
                        props.put("${BODY}", bodyString);
                        classBody.method(nameString, StringUtils.replaceAll(METHODBODY, props));
                    }
                }
            }.visit(cu, null);

            return classBody;
        }
        // A compilation unit with no types yields null.
        return null;
    }
}
