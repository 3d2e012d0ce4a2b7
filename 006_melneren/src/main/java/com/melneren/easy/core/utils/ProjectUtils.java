/*
 * Reads the pom.xml in the working directory into a Maven Model once, caches it in a static field,
 * and fills its blank fields with defaults on each request. getModel first stores an empty Model,
 * so a missing or unreadable pom still yields a usable object; handleMaven replaces it only when
 * parsing succeeds.
 */
package com.melneren.easy.core.utils;

import com.melneren.easy.core.app.AppUtils;
import com.melneren.easy.core.tool.Ops;

import java.io.File;
import java.io.FileReader;

import org.apache.maven.model.Model;
import org.apache.maven.model.Scm;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;

/**
 * 项目工具类，读取当前maven项目的信息
 */
public final class ProjectUtils {

    private static Model model;

    /**
     * 获取maven信息
     *
     * @return MavenModel对象
     */
    public static Model getModel() {
        if (ProjectUtils.model == null) {
            ProjectUtils.model = new Model();
            try {
                handleMaven();
            } catch (Exception ignore) {
            }
        }
        // Runs on every call, not just the first; each check writes only empty fields, so repeated
        // calls leave filled values unchanged.
        notNullModel();

        return ProjectUtils.model;
    }


    /**
     * 为空的模型属性填充默认值
     */
    private static void notNullModel() {
        if (Ops.isEmpty(model.getVersion())) {
            // An inherited version lives on the parent element, so it is copied from there before
            // the fixed default is used.
            if (model.getParent() != null) {
                model.setVersion(model.getParent().getVersion());
            } else {
                model.setVersion("0.0.1-SNAPSHOT");
            }
        }
        if (Ops.isEmpty(model.getUrl()))
            model.setUrl("https://code.example/sample-user/easy-swagger.");
        if (Ops.isEmpty(model.getDescription()))
            model.setDescription("An useful tool for java developers when using swagger.");
        if (Ops.isEmpty(model.getName()))
            model.setName(AppUtils.getMainClass().getSimpleName());

        if (model.getScm() == null)
            model.setScm(new Scm());
        if (Ops.isEmpty(model.getGroupId())) {
            if (model.getParent() != null) {
                model.setGroupId(model.getParent().getGroupId());
            }
        }
    }

    /**
     * 处理maven构建的项目
     *
     * @return 是否成功
     * @throws Exception 错误
     */
    private static boolean handleMaven() throws Exception {
        MavenXpp3Reader reader = new MavenXpp3Reader();
        // Only the pom in the launch directory is read; starting elsewhere leaves just the
        // defaults.
        String myPom = System.getProperty("user.dir") + File.separator + "pom.xml";

        if (new File(myPom).exists()) {
            try (FileReader fileReader = new FileReader(myPom)) {
                ProjectUtils.model = reader.read(fileReader);
            }
            return true;
        }
        return false;
    }
}
