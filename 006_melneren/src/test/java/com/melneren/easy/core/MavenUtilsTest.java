/*
 * Points user.dir at a fixture project folder and checks that MavenUtils.getModel reads the name,
 * version, group id and first developer from that folder's pom.xml.
 */
package com.melneren.easy.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melneren.easy.core.maven.MavenUtils;

import java.io.File;

import org.apache.maven.model.Model;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * project data read from the pom.xml of the working directory.
 */
class MavenUtilsTest {

    @Test
    void readsPomOfWorkingDirectory() {
        String dir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/test/resources/project").getAbsolutePath());
        // The static model field is set to null before reading, so the result comes from the
        // fixture pom. In finally it is cleared again and user.dir is restored, so later callers
        // do not see the fixture project.
        ReflectionTestUtils.setField(MavenUtils.class, "model", null);
        try {
            Model model = MavenUtils.getModel();
            assertEquals("Shop", model.getName());
            assertEquals("2.1.0", model.getVersion());
            assertEquals("com.example", model.getGroupId());
            assertEquals("Ann", model.getDevelopers().get(0).getName());
        } finally {
            System.setProperty("user.dir", dir);
            ReflectionTestUtils.setField(MavenUtils.class, "model", null);
        }
    }
}
