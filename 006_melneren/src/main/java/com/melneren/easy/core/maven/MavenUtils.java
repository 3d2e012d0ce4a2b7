/*
 * Lazily loads a Maven project model from pom.xml in the working directory and caches it in a
 * static field, then fills in a missing name, version, URL, description, SCM and group id with
 * defaults. getModel first installs an empty model, so a missing or unreadable pom still yields a
 * usable result; handleMaven replaces it only when a read succeeds.
 */
package com.melneren.easy.core.maven;

import com.melneren.easy.core.app.AppUtils;
import com.melneren.easy.core.utils.StringUtils;

import java.io.File;
import java.io.FileReader;

import org.apache.maven.model.Model;
import org.apache.maven.model.Scm;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;

/**
 * Maven相关工具类
 */
public final class MavenUtils {
    private static Model model;

    public static Model getModel() {
        if (model == null) {
            model = new Model();
            try {
                handleMaven();
            } catch (Exception ignored) {
                // the defaults filled in below are used instead
            }
        }
        // Runs on every call, not only the first, so fields cleared on the cached model are filled
        // again.
        notNullModel();
        return model;
    }

    private static void notNullModel() {
        if (model.getName() == null) {
            model.setName(AppUtils.getMainClass().getSimpleName());
        }
        if (StringUtils.isEmpty(model.getVersion())) {
            if (model.getParent() != null) {
                // Takes the parent's version, which may itself be empty.
                model.setVersion(model.getParent().getVersion());
            } else {
                model.setVersion("0.0.1-SNAPSHOT");
            }
        }
        if (StringUtils.isEmpty(model.getUrl())) {
            model.setUrl("https://code.example/tools/easy-swagger.");
        }
        if (StringUtils.isEmpty(model.getDescription())) {
            model.setDescription("An useful tool for java developers when using swagger.");
        }
        if (model.getScm() == null) {
            model.setScm(new Scm());
        }
        // The group id comes only from a parent; without one it stays empty.
        if (StringUtils.isEmpty(model.getGroupId()) && model.getParent() != null) {
            model.setGroupId(model.getParent().getGroupId());
        }
    }

    private static boolean handleMaven() throws Exception {
        MavenXpp3Reader reader = new MavenXpp3Reader();
        // Resolved against user.dir, the JVM's working directory, not the location of the class.
        String myPom = System.getProperty("user.dir") + File.separator + "pom.xml";
        if (new File(myPom).exists()) {
            try (FileReader pomReader = new FileReader(myPom)) {
                model = reader.read(pomReader);
            }
            return true;
        }
        return false;
    }
}
