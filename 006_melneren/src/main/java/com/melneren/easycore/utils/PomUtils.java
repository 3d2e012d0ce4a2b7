/*
 * Builds one Maven Model for the running project on the first call and caches it in a static
 * field. getModel first tries a pom.xml in the working directory. If there is none, it tries a
 * gradle.properties file found by walking up from the main class's code location. If neither
 * exists, or either step throws, it falls back to fixed defaults.
 */
package com.melneren.easycore.utils;

import com.melneren.easy.core.app.AppUtils;
import com.melneren.easycore.beans.Operations;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URLDecoder;

import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;

public class PomUtils {

  /**
   * Stays null until the first getModel call; after that, the same instance is returned.
   */
  private static Model model;

  public static Model getModel(){
    if (model == null){
      // Created before the readers run, because setProperty and initDefaultModel write into it;
      // handleMaven replaces it with the parsed pom.
      model = new Model();
      try {
        if (!handleMaven() && !handleGradle()){
          initDefaultModel();
        }
      }catch (Exception e){
        // initDefaultModel sets all four fields, so values already taken from Gradle lines are
        // overwritten.
        initDefaultModel();
      }
    }
    return model;
  }

  private static void initDefaultModel(){
    model.setVersion("0.0.1-SNAPSHOT");
    model.setUrl("https://code.example/project/easy-swagger.");
    model.setDescription("An useful tool for java developers when using swagger.");
    model.setName(AppUtils.getMainClass().getSimpleName());
  }

  private static boolean handleMaven() throws Exception {
    MavenXpp3Reader reader = new MavenXpp3Reader();
    String myPom = System.getProperty("user.dir") + File.separator + "pom.xml";
    if (new File(myPom).exists()) {
      try (FileReader pomReader = new FileReader(myPom)) {
        model = reader.read(pomReader);
      }
      return true;
    }
    return false;
  }

  private static boolean handleGradle() throws Exception {
    String path = AppUtils.getMainClass().getProtectionDomain()
            .getCodeSource().getLocation().getPath();
    // The code-source path is URL-encoded, so a space stays as %20 until it is decoded here.
    path = URLDecoder.decode(path, "UTF-8");
    File gradlePropFile = deduceGradlePropPath(path);
    if (gradlePropFile.exists()) {
      BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(gradlePropFile)));
      String line = null;
      while ((line = br.readLine()) != null) {
        line = line.trim();
        setProperty(line);
      }
      if (br != null) {
        br.close();
      }
      return true;
    }
    return false;
  }

  private static void setProperty(String line) {
    // The value is the text after the first '='. A line without '=' gives an indexOf of -1, so the
    // whole line becomes the value. Keys match by prefix, so "versionCode=3" also sets the version
    // to 3.
    String value = line.substring(line.indexOf('=') + 1).trim();
    if (line.startsWith("name")) {
      model.setName(Operations.getValue(value, AppUtils.getMainClass().getSimpleName()));
    }
    if (line.startsWith("description")) {
      model.setDescription(Operations.getValue(value, "An useful tool for java developers when using swagger."));
    }
    if (line.startsWith("url")) {
      model.setUrl(Operations.getValue(value, "https://code.example/project/easy-swagger."));
    }
    if (line.startsWith("version")) {
      model.setVersion(Operations.getValue(value, "0.0.1-SNAPSHOT"));
    }
  }

  // Walks up from the given path until a gradle.properties file is found
  private static File deduceGradlePropPath(String path) {
    File file = new File(path);
    File gradlePropFile = new File(file, "gradle.properties");
    // At the filesystem root the loop stops and returns a missing file, so handleGradle returns
    // false.
    while (!gradlePropFile.exists()) {
      file = file.getParentFile();
      if (file == null || !file.exists()) {
        break;
      }
      gradlePropFile = new File(file, "gradle.properties");
    }
    return gradlePropFile;
  }

}
