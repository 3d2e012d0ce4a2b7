/*
 * Builds a rule from this class's rule method, fills its placeholders with Velocity and runs it in
 * a Drools session against one UserModel. main sets the rule name, a condition binding a UserModel
 * fact to $ctx, the action and the imports, plus a map from literal text to placeholder names. It
 * then prints the built rule and writes it out. The props values are passed with the rule to
 * VelocityUtils.render, and the result goes to DroolsUtils.initKieBase to obtain a KieBase.
 */
package com.melneren.easy.drools;

import com.melneren.easy.core.map.EasyMap;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.model.UserModel;
import com.melneren.easy.core.tool.RandomUtils;
import com.melneren.easy.core.utils.StringUtils;
import com.melneren.easy.drools.builder.RuleBuilder;
import com.melneren.easy.drools.util.DroolsUtils;
import com.melneren.easy.drools.util.VelocityUtils;

import org.kie.api.KieBase;
import org.kie.api.runtime.KieSession;

public class DroolsTest {

    /**
     * 找出18岁以下的小朋友
     */
    public void rule(UserModel model) {
        if (StringUtils.length(model.getName()) > 50) {
            System.out.println("姓名不能超出50位！");
            return;
        }
        if (StringUtils.startsWith(model.getName(), "测试")) {
            System.out.println("测试账号!");
            return;
        }
        // Age 18 is not above 18, so it reaches the final message.
        if (model.getAge() > 18) {
            System.out.println("你已经是个成年人啦！");
            return;
        }
        System.out.println("找到了18岁以下的小朋友: " + model.getName());
    }


    public static void main(String[] args) throws Exception {
        RuleBuilder.RuleBody ruleBody = RuleBuilder.newBuilder("找出18岁以下的小朋友");
        ruleBody.when("$ctx: UserModel()");
        ruleBody.then(DroolsTest.class, "rule");
        ruleBody.importClass(StringUtils.class, UserModel.class);
        EasyMap<String, String> placeholders = Maps.newMap();
        placeholders.put("model", "$ctx");
        placeholders.put("50", "$name_length");
        placeholders.put("18", "$age");
        ruleBody.placeholders(placeholders);
        String rule = ruleBody.build();

        System.out.println(rule);
        ruleBody.writeAsFile();

        EasyMap<String, String> props = Maps.newMap();
        // The values equal the literals mapped to $name_length and $age above, and the keys drop
        // the dollar sign.
        props.put("name_length", "50");
        props.put("age", "18");
        rule = VelocityUtils.render("找出18岁以下的小朋友", rule, props);
        System.out.println("\n\n\n\n\n");
        System.out.println(rule);

        KieBase kieBase = DroolsUtils.initKieBase(rule);

        KieSession kieSession = kieBase.newKieSession();
        UserModel userModel = new UserModel();
        userModel.setId(RandomUtils.randomID());
        userModel.setAge(18);
        userModel.setName("小王");
        // The fact must be inserted before fireAllRules so the UserModel condition can match it,
        // and dispose ends the session after firing.
        kieSession.insert(userModel);
        kieSession.fireAllRules();
        kieSession.dispose();
    }


}
