/*
 * Assembles Drools rule text (DRL) from parts and parses it back. RuleBody collects package,
 * header, name, when and then strings, a sorted set of import names, and placeholder and prop maps
 * through setters; build fills these into the RULEBODY template and writeAsFile saves the result.
 * then(Class, String) takes its action code, header and imports from a class read by DroolsReader.
 * parseRule splits existing rule text into a RuleBody with a regex.
 */
package com.melneren.easy.drools.builder;

import com.melneren.easy.core.app.AppUtils;
import com.melneren.easy.core.reflect.ClassBody;
import com.melneren.easy.core.utils.ClassUtils;
import com.melneren.easy.core.utils.FileUtils;
import com.melneren.easy.core.utils.StringUtils;
import com.melneren.easy.drools.reader.DroolsReader;
import com.melneren.easy.drools.util.RuleUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleBuilder {

  /**
   * Template whose ${...} slots are replaced by build; $rule_name is not one of them, so it stays
   * in the output as written.
   */
  public static String RULEBODY = "${PACKAGE}" + "\n"
      + "\n"
      + "${HEADER}" + "\n"
      + "rule \"" + "$rule_name" + "\""
      + "\nwhen" + "\n    " + "${WHEN}"
      + "\nthen" + "\n\n    " + "${THEN}"
      + "\nend";

  public static RuleBody newBuilder() {
    return newBuilder(null);
  }

  public static RuleBody newBuilder(String name) {
    return newBuilder(name, null);
  }

  public static RuleBody newBuilder(String name, String when) {
    return newBuilder(name, when,null);
  }

  public static RuleBody newBuilder(String name, String when, String then) {
    return new RuleBody().name(name).when(when).then(then);
  }

  public static RuleBody newBuilder(String name, String when, Class<?> thenClass, String thenMethod)
      throws Exception {
    return newBuilder(name, when, thenClass, thenMethod, null);
  }

  public static RuleBody newBuilder(String name, String when, Class<?> thenClass, String thenMethod,
      Map<String, String> placeholders) throws Exception {
    return new RuleBody().name(name).when(when).then(thenClass, thenMethod)
        .placeholders(placeholders);
  }

  public static class RuleBody {

    /**
     * Defaults to the package of the application's main class at construction time, already
     * written as a full package statement ending in a semicolon.
     */
    private String packageName = "package " + AppUtils.getMainClass().getPackage().getName() + ";";
    private String header;
    private String name;
    private String when;
    private String then;
    /**
     * A TreeSet keeps import names sorted and free of duplicates, so build emits them in a stable
     * order.
     */
    private Set<String> importClass = new TreeSet<>();
    private Map<String, String> placeholders = new HashMap<>();
    private Map<String, String> props = new HashMap<>();

    public RuleBody importClass(Class<?>... cls) {
      importClass(Arrays.asList(cls));
      return this;
    }

    public RuleBody importClass(Collection<Class<?>> cls) {
      if (cls == null || cls.isEmpty()) { return this; }
      for (Class<?> c : cls) {
        importClass.add(c.getName());
      }
      return this;
    }

    public RuleBody packageName(String packageName) {
      this.packageName = StringUtils.trim(packageName);
      return this;
    }

    public RuleBody header(String header) {
      this.header = StringUtils.trim(header);
      return this;
    }

    public String header() {
      return this.header;
    }

    public RuleBody name(String name) {
      this.name = StringUtils.trim(name);
      return this;
    }

    public String name() {
      return name;
    }

    public RuleBody when(String when) {
      this.when = StringUtils.trim(when);
      return this;
    }

    public RuleBody then(Class<?> thenClass, String thenMethod) throws Exception {
      // The class's imports are merged, the header is replaced rather than appended, and the named
      // method's body becomes the then text.
      ClassBody classBody = DroolsReader.parse(thenClass);
      this.importClass.addAll(classBody.getImportClass());
      this.header = classBody.header();
      String methodBody = classBody.getMethod(thenMethod);
      return then(methodBody);
    }

    public RuleBody then(String then) {
      this.then = StringUtils.trim(then);
      return this;
    }

    public String then() {
      return this.then;
    }

    /**
     * Unlike the map overload, this returns nothing and so cannot be chained.
     */
    public void placeholders(String key, String value) {
      placeholders.put(key, value);
    }

    public RuleBody placeholders(Map<String, String> placeholders) {
      if (placeholders != null) {
        this.placeholders.putAll(placeholders);
      }
      return this;
    }

    public void props(String key, String value) {
      props.put(key, value);
    }

    public void props(Map<String, String> props) {
      this.props.putAll(props);
    }

    public Map<String, String> props() { return this.props; }

    public String build() {
      // A null header becomes empty so the contains check and concatenation below work; this also
      // changes the stored field.
      if (header == null) {
        header = "";
      }
      String import_ = "";
      if (!importClass.isEmpty()) {
        for (String cls : importClass) {
          // An entry is skipped when the header already mentions it, when it has no dot, or when
          // it contains java.lang; for example, java.lang.String or a plain Foo produces no import
          // line.
          if (header.contains(cls)
              || !cls.contains(".")
              || cls.contains("java.lang")) { continue; }
          // entries that already hold an import statement are taken as they are
          if (cls.contains("import")) {
            import_ += cls;
          }
          else {
            import_ += "import " + cls + ";\n";
          }
        }
      }
      // The result is stored back into then, so every later build applies the map again to text
      // that was already replaced.
      then = StringUtils.replaceAll(then, placeholders);
      return RuleBuilder.RULEBODY.replace("${PACKAGE}", packageName)
          .replace("${HEADER}", import_ + header)
          .replace("${WHEN}", when)
          .replace("${THEN}", then);
    }

    @Override
    public String toString() {
      return build();
    }

    public String writeAsFile() throws Exception {
      return writeAsFile(false);
    }

    /**
     * For packageName "package com.a.b;" the folder is ClassUtils.getPath() plus
     * /src/main/java/com/a/b, and append is passed on to FileUtils.
     */
    public String writeAsFile(boolean append) throws Exception {
      // the rule text is DRL, so it is written as <name>.drl in the package's source folder
      String filePath = ClassUtils.getPath()
          + "/src/main/java/"
          + packageName.replace("package ", "").replace(";", "").replace(".", "/");
      return FileUtils.writeAsFile(filePath, name + ".drl", build(), append);
    }

  }

  /**
   * 解析规则文本：package、header（package与rule之间的导入等）、规则名称、when、then
   */
  public static RuleBody parseRule(String rule) {
    // (?ms) lets ^ and $ match at line breaks and lets . span lines. Group 4 starts after a line
    // holding only when, and group 5 runs from a line holding only then up to a final end line.
    Matcher matcher = Pattern.compile("(?ms)\\A\\s*(package[^\\n]*)?(.*?)^rule\\s+\"(.*?)\".*?^when[ \\t]*$(.*?)^then[ \\t]*$(.*)^end\\s*\\z")
        .matcher(rule);
    if (!matcher.find()) {
      throw new IllegalArgumentException("规则格式错误：\n" + rule);
    }
    RuleBody ruleBody = newBuilder(matcher.group(3), matcher.group(4), matcher.group(5)).header(matcher.group(2));
    // Without a package line, the default taken from the main class is kept.
    if (matcher.group(1) != null) {
      ruleBody.packageName(matcher.group(1));
    }
    return ruleBody;
  }

  /**
   * 读取规则文件（文件路径或类路径资源）并解析
   */
  public static RuleBody importRule(String rulePath) throws Exception {
    return RuleUtils.importRule(rulePath);
  }

}
