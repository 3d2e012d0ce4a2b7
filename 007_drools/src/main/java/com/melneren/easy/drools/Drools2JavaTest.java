/*
 * Builds a rule whose action comes from this class's rule method, turns it back into Java source
 * and prints that source. main gives the rule a name, a condition and an action, and attaches a
 * map from literal text to placeholder names. It builds the rule text, renders it with
 * placeholders.revertMap() and parses it again. The parsed action body becomes the body of a
 * generated method test that takes a UserModel named model.
 */
package com.melneren.easy.drools;

import com.melneren.easy.core.map.EasyMap;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.model.UserModel;
import com.melneren.easy.core.utils.StringUtils;
import com.melneren.easy.drools.builder.ClassBuilder;
import com.melneren.easy.drools.builder.RuleBuilder;
import com.melneren.easy.drools.util.DroolsUtils;

import java.util.Map;

public class Drools2JavaTest {

    /**
     * 找出18岁以下的小朋友
     */
    public void rule(UserModel model) {
        // The checks run in order and each returns early, so a name over 50 characters is reported
        // even for a test account or an adult.
        if (StringUtils.length(model.getName()) > 50) {
            System.out.println("姓名不能超出50位！");
            return;
        }
        if (StringUtils.startsWith(model.getName(), "测试")) {
            System.out.println("测试账号!");
            return;
        }
        // Only ages above 18 stop here, so age 18 itself falls through to the final message.
        if (model.getAge() > 18) {
            System.out.println("你已经是个成年人啦！");
            return;
        }
        System.out.println("找到了18岁以下的小朋友: " + model.getName());
    }


    public static void main(String[] args) throws Exception {
        RuleBuilder.RuleBody ruleBody = RuleBuilder.newBuilder();
        ruleBody.name("找出18岁以下的小朋友");
        ruleBody.when("$ctx: model()");
        ruleBody.then(Drools2JavaTest.class, "rule");
        // The keys model, 50 and 18 are literal texts found in the rule method above, and the
        // values are the placeholder names.
        EasyMap<String, String> placeholders = Maps.newMap();
        placeholders.put("model", "$ctx");
        placeholders.put("50", "$name_length");
        placeholders.put("18", "$age");
        ruleBody.placeholders(placeholders);
        String rule = ruleBody.build();

        rule = DroolsUtils.renderRule(rule, placeholders.revertMap());

        // Parsing the rendered text again yields a rule body whose then() returns the action text.
        ruleBody = RuleBuilder.parseRule(rule);
        String methodBody = ruleBody.then();

        ClassBuilder.ClassBody classBody = ClassBuilder.newBuilder("com.melneren.easy.drools.test", "Test");
        classBody.importClass(StringUtils.class);


        // A single parameter, a UserModel named model, the same name the rule method's code uses.
        Map<Class<?>, String> paramters = Maps.newMap(UserModel.class, "model");
        classBody.method("test", paramters, methodBody);
        String classBodyString = classBody.writeAsFile();

        System.out.println(classBodyString);
    }


}
