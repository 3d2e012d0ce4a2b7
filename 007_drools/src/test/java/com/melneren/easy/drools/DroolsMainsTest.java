/*
 * Runs four sample main programs with System.out captured, then checks their printed output and
 * the files they write under the module's source tree. Relative paths resolve against the working
 * directory, so these tests expect to run from the module folder. Generated Java files are
 * compiled with the system compiler into a temporary folder to show that they build. Each written
 * file is deleted in a finally block, even when an assertion fails.
 */
package com.melneren.easy.drools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.function.Executable;

/**
 * The four mains, run as a user runs them from the module folder; files they write are removed.
 */
class DroolsMainsTest {

    /**
     * Relative path into this module's main sources, where the mains write their output.
     */
    private static final Path SRC = Paths.get("src/main/java/com/melneren/easy/drools");

    @TempDir
    Path classes;

    private static String run(Executable main) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush and UTF-8 keep Chinese output intact in the buffer. The original stream is
        // restored in finally even if the main throws.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            main.execute();
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private void assertCompiles(Path java) {
        // The classpath is target/classes plus the test JVM's own classpath. A return of 0 means
        // compilation succeeded, and the classes go to the temporary folder rather than to the
        // build output.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-d", classes.toString(), "-cp", "target/classes" + System.getProperty("path.separator")
                        + System.getProperty("java.class.path"), java.toString()));
    }

    @Test
    void testRuleExecutorFiresDefaultRuleWithItsPropsAndWritesItAsJava() throws Throwable {
        Path java = SRC.resolve("测试测试.java");
        try {
            String out = run(() -> TestRuleExecutor.main(new String[0]));
            // placeholder 10 -> $count, prop count = 6
            assertTrue(out.contains("第6次输出 ->b"), out);
            // No seventh output line shows that the loop stopped at the prop's value.
            assertFalse(out.contains("第7次"), out);
            String text = Files.readString(java);
            assertTrue(text.contains("public class 测试测试"), text);
            // The written class carries the rendered loop bound, a completion message and a logger
            // named after the class.
            assertTrue(text.contains("i < 6") && text.contains("\"执行完毕\"") && text.contains("getLogger(\"测试测试\")"), text);
            assertCompiles(java);
        } finally {
            Files.deleteIfExists(java);
        }
    }

    @Test
    void ruleFiresTheBodyOfItsOwnMethod() throws Throwable {
        String out = run(() -> Rule.main(new String[0]));
        assertTrue(out.contains("第1次输出 ->a") && out.contains("第6次输出 ->b"), out);
    }

    @Test
    void droolsTestRendersAndFiresTheRuleOnAUser() throws Throwable {
        Path drl = SRC.resolve("找出18岁以下的小朋友.drl");
        try {
            String out = run(() -> DroolsTest.main(new String[0]));
            assertTrue(out.contains("找到了18岁以下的小朋友: 小王"), out);
            // The printed rule is rendered, with its name and the age bound filled in.
            assertTrue(out.contains("rule \"找出18岁以下的小朋友\"") && out.contains("$ctx.getAge() > 18"), out);
            String written = Files.readString(drl);
            // The .drl file keeps the unrendered $age and $rule_name references, while the printed
            // copy above shows them filled in.
            assertTrue(written.contains("$ctx.getAge() > $age") && written.contains("rule \"$rule_name\""), written);
        } finally {
            Files.deleteIfExists(drl);
        }
    }

    @Test
    void drools2JavaTurnsTheRuleBackIntoACompilableClass() throws Throwable {
        Path java = SRC.resolve("test/Test.java");
        try {
            String out = run(() -> Drools2JavaTest.main(new String[0]));
            String text = Files.readString(java);
            assertTrue(out.contains("public class Test {"), out);
            // Expects the parameter type to be imported and used by its simple name, and the
            // rule's condition and text to be carried into the method.
            assertTrue(text.contains("import com.melneren.easy.core.model.UserModel;")
                    && text.contains("public void test(UserModel model)")
                    && text.contains("model.getAge() > 18") && text.contains("超出50位"), text);
            assertCompiles(java);
        } finally {
            Files.deleteIfExists(java);
            // Also removes the test folder; deleteIfExists throws on a non-empty folder, so this
            // succeeds only when Test.java was its sole file.
            Files.deleteIfExists(java.getParent());
        }
    }
}
