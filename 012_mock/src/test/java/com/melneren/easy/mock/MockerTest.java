/*
 * Tests generation of PowerMock test skeletons. ClassMocker writes a test class for a class or a
 * source file, and MockReader turns a single source file into test text. Each check reads the
 * generated text and looks for exact snippets, including the four-space indentation and the
 * newline layout.
 */
package com.melneren.easy.mock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melneren.easy.mock.reader.MockReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Test-skeleton generation, run from the module folder; the written files are removed.
 */
class MockerTest {

    private static final Path TEST_SRC = Paths.get("src/test/java");

    @Test
    void mockWritesAPowerMockTestClassWithATestPerPublicMethod() throws Exception {
        Path file = TEST_SRC.resolve("com/melneren/easy/mock/ClassMockerTest.java");
        try {
            // mock returns the absolute path of the file it wrote, which follows the package of
            // the mocked class.
            assertEquals(file.toAbsolutePath().toString(), ClassMocker.mock(ClassMocker.class));
            String text = Files.readString(file);
            assertTrue(text.startsWith("package com.melneren.easy.mock;"), text);
            assertTrue(text.contains("import org.powermock.modules.junit4.*;") && text.contains("@RunWith(PowerMockRunner.class)\npublic class ClassMockerTest {"), text);
            // The injected instance field is the class name with a lower-case first letter.
            assertTrue(text.contains("@InjectMocks\n    private ClassMocker classMocker;"), text);
            // static methods are called on the class; parameters start at null / false
            assertTrue(text.contains("public void testMockAll() throws Exception {\n        ClassMocker.mockAll();"), text);
            assertTrue(text.contains("ClassBody classBody = null;\n        boolean rewrite = false;\n        ClassMocker.writeAsFile(classBody, rewrite);"), text);
        } finally {
            Files.deleteIfExists(file);
        }
    }

    @Test
    void autowiredFieldsBecomeMocksWhenASourcePathIsMocked() throws Exception {
        Path file = TEST_SRC.resolve("com/melneren/easy/core/beans/AbstractBeanTest.java");
        try {
            // Mocks a source file of the sibling core module, using a path relative to this
            // module.
            ClassMocker.mock("../005_core/src/main/java/com/melneren/easy/core/beans/AbstractBean.java", true);
            String text = Files.readString(file);
            // Its autowired otherBeans field is declared as a @Mock.
            assertTrue(text.contains("@Mock") && text.contains("    private List<T> otherBeans;"), text);
            assertTrue(text.contains("public void testGetBeans() throws Exception {\n        abstractBean.getBeans();"), text);
        } finally {
            Files.deleteIfExists(file);
            // Removes the beans and core folders created for the package. deleteIfExists throws
            // DirectoryNotEmptyException if either folder still holds other files.
            Files.deleteIfExists(file.getParent());
            Files.deleteIfExists(file.getParent().getParent());
        }
    }

    @Test
    void onlyTheClassOwnMethodsAreTestedAndNumericPrimitivesStartAtZero(@TempDir Path dir) throws Exception {
        Path source = dir.resolve("Calc.java");
        Files.writeString(source, "package a;\npublic class Calc {\n    public void scale(float f, short s, byte b, char c) {}\n"
                + "    public static class Part {\n        public void part() {}\n    }\n}\n");
        String text = MockReader.mock(source.toFile()).toString();
        // The float, short, byte and char parameters all start at 0 before the call.
        assertTrue(text.contains("float f = 0;\n        short s = 0;\n        byte b = 0;\n        char c = 0;\n        calc.scale(f, s, b, c);"), text);
        // Methods of the nested Part class are left out.
        assertFalse(text.contains("part()"), text);
    }
}
