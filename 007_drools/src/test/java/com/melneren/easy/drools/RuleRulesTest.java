/*
 * Checks RuleBuilder's rules one at a time. Placeholders rewrite only the then part, and props
 * fill them by name at render. Imports are deduplicated and skip java.lang and lines already in
 * the header. A built and rendered rule parses back to its parts. RuleValidator returns true or
 * false for a good or bad rule, and JavaImporter writes a class while the working directory is
 * temporary.
 */
package com.melneren.easy.drools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melneren.easy.core.model.UserModel;
import com.melneren.easy.drools.builder.RuleBuilder;
import com.melneren.easy.drools.builder.RuleBuilder.RuleBody;
import com.melneren.easy.drools.domain.RuleContextDomain;
import com.melneren.easy.drools.util.VelocityUtils;
import com.melneren.easy.drools.validate.JavaImporter;
import com.melneren.easy.drools.validate.RuleValidator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Rule builder rules: placeholders, props, imports, parsing, and the validator's two outcomes.
 */
class RuleRulesTest {

    private static int count(String text, String part) {
        // Counts literal occurrences: quote removes regex meaning, and limit -1 keeps trailing
        // empty pieces. For example, count("a;b;", ";") splits into a, b and an empty string,
        // giving 3 - 1 = 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void placeholdersChangeOnlyTheThenAndPropsFillThemByName() {
        RuleBody body = RuleBuilder.newBuilder("r1", "$u: UserModel(age > 18)", "System.out.println(18 + $u.getName());");
        // Replaces the text 18 with $age; the assertion below shows that only the then part
        // changes, while the when part keeps age > 18.
        body.placeholders("18", "$age");
        body.props("age", "20");
        String rule = body.build();
        assertTrue(rule.contains("UserModel(age > 18)") && rule.contains("println($age + $u.getName())"), rule);

        // Rendering fills $age from the prop age, giving 20 + $u.getName().
        String rendered = VelocityUtils.render("r1", rule, body.props());
        assertTrue(rendered.contains("rule \"r1\""), rendered);
        // unresolved references such as the binding stay as they are
        assertTrue(rendered.contains("println(20 + $u.getName())"), rendered);
    }

    @Test
    void importsSkipJavaLangDuplicatesAndHeaderEntriesAndKeepStatements() {
        RuleBody body = RuleBuilder.newBuilder("r", "$u: UserModel()", "int a = 1;").header("import java.util.List;");
        // String is in java.lang and is skipped. Map is passed twice and List already sits in the
        // header, yet each import appears once.
        body.importClass(String.class, List.class, Map.class, Map.class, UserModel.class);
        body.importClass(List.of(RuleContextDomain.class));
        String rule = body.build();
        assertFalse(rule.contains("java.lang.String"), rule);
        assertEquals(1, count(rule, "import java.util.List;"), rule);
        assertEquals(1, count(rule, "import java.util.Map;"), rule);
        // Imports keep the order in which they were added, so the list-based call's class comes
        // after the varargs ones.
        assertTrue(rule.contains("import com.melneren.easy.core.model.UserModel;\nimport com.melneren.easy.drools.domain.RuleContextDomain;"), rule);
    }

    @Test
    void parseRuleReadsBackThePartsBuildWrote() {
        RuleBody body = RuleBuilder.newBuilder("名称", "$c: RuleContextDomain()", "int a = 1;\n    a++;")
                .packageName("package com.melneren.easy.drools;").importClass(RuleContextDomain.class);
        // Round trip: build, render the name in, then parse back.
        RuleBody parsed = RuleBuilder.parseRule(VelocityUtils.render(body.name(), body.build(), body.props()));
        assertEquals("名称", parsed.name());
        assertEquals("int a = 1;\n    a++;", parsed.then());
        assertEquals("import com.melneren.easy.drools.domain.RuleContextDomain;", parsed.header());
        // The two texts differ only in the blank line before rule, which parsing drops, and in the
        // rendered name, which is put back as $rule_name for the comparison.
        assertEquals(body.build().replace("\n\nrule", "\nrule"), parsed.build().replace("名称", "$rule_name"));
    }

    @Test
    void validatorFiresAGoodRuleAndReportsDroolsErrorsOfABadOne() throws Exception {
        RuleBody good = RuleBuilder.newBuilder("good", "$c: RuleContextDomain()", "System.out.println(\"$message\");");
        // A rule that compiles returns true after firing on the executor's context.
        assertTrue(RuleValidator.validate(good, new TestRuleExecutor()));
        RuleBody bad = RuleBuilder.newBuilder("bad", "$c: RuleContextDomain()", "notDefined($c);");
        // Calling an undefined function makes Drools compilation fail, which validate reports as
        // false instead of throwing.
        assertFalse(RuleValidator.validate(bad, new TestRuleExecutor()));
    }

    @Test
    void javaImporterWritesTheRuleAsAClassWithTheDefaultImporter(@TempDir Path dir) throws Exception {
        String userDir = System.getProperty("user.dir");
        // Switches user.dir to the temporary folder, so paths derived from it land there instead
        // of in the module; it is restored in finally.
        System.setProperty("user.dir", dir.toString());
        try {
            String text = Files.readString(Paths.get(JavaImporter.execute("rule/rule.txt", "默认导入")));
            // Expects a class named Rule holding a method rule that takes no arguments.
            assertTrue(text.contains("public class Rule {") && text.contains("public void rule() {"), text);
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
