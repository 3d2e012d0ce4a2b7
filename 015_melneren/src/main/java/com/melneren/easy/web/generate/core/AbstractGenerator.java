/*
 * Base for code generators. It holds the target table, entity name, package, author and output
 * folder, and runs the MyBatis-Plus AutoGenerator for that one table. run(Map) skips generation
 * when an existing @TableName bean already maps the table. run(String...) sets the fields and
 * generates with a table-derived entity name. Both reach the private generate, which reads the
 * fields, so they must be set before it runs. checkPath confines a given output folder to the
 * configured default; subclasses must use it themselves, because generate only reads basePath.
 */
package com.melneren.easy.web.generate.core;

import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.generator.AutoGenerator;
import com.baomidou.mybatisplus.generator.config.DataSourceConfig;
import com.baomidou.mybatisplus.generator.config.GlobalConfig;
import com.baomidou.mybatisplus.generator.config.INameConvert;
import com.baomidou.mybatisplus.generator.config.PackageConfig;
import com.baomidou.mybatisplus.generator.config.StrategyConfig;
import com.baomidou.mybatisplus.generator.config.po.TableField;
import com.baomidou.mybatisplus.generator.config.po.TableInfo;
import com.baomidou.mybatisplus.generator.config.rules.NamingStrategy;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.web.generate.annotations.EasyGenerater;

import java.nio.file.Paths;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * 代码生成器基类：按数据表生成实体、Mapper、Service及Controller的源码（MyBatis-Plus代码生成器，Velocity模板）
 */
public abstract class AbstractGenerator implements InitializingBean {

    /**数据源*/
    @Autowired
    protected DataSourceConfig dataSource;

    /**代码输出目录的缺省值（配置easy.generate.path）*/
    @Value("${easy.generate.path:D://modules}")
    protected String defaultPath;

    /**代码输出目录，为空时取缺省值*/
    protected String basePath;

    /**作者*/
    protected String author;

    /**包路径*/
    protected String packageName;

    /**实体名，为空时由表名转驼峰*/
    protected String entityName;

    /**数据表*/
    protected String tableName;

    /**
     * Leaves dataSource to field injection.
     */
    public AbstractGenerator() {
    }

    public AbstractGenerator(DataSourceConfig dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 程序启动时是否生成代码，取@EasyGenerater的isGenerate，无此注解时不生成
     */
    public boolean isGenerate() {
        // findAnnotation also looks at superclasses and interfaces, so a subclass of an annotated
        // generator inherits the setting.
        EasyGenerater easyGenerater = AnnotationUtils.findAnnotation(getClass(), EasyGenerater.class);
        return easyGenerater != null && easyGenerater.isGenerate();
    }

    /**
     * 按当前的表、实体名、包路径生成代码；表已由实体Bean（@TableName）映射时跳过
     * @param tableBeans 标有@TableName的Bean
     */
    public void run(Map<String, Object> tableBeans) {
        for (Object bean : tableBeans.values()) {
            TableName table = AnnotationUtils.findAnnotation(bean.getClass(), TableName.class);
            // Case-insensitive match, so @TableName("WEB_DEMO") blocks generation for web_demo; a
            // null tableName never matches.
            if (table != null && table.value().equalsIgnoreCase(tableName)) {
                Logger.warn("数据表" + tableName + "已有实体" + bean.getClass().getName() + "，不再生成代码");
                // Returns at the first match, so nothing is generated even if other beans follow.
                return;
            }
        }
        generate();
    }

    /**
     * 校验给定的代码输出目录：不为空时须位于缺省值（easy.generate.path）之下
     * @return 给定的目录
     */
    protected String checkPath(String path) {
        // Both sides are made absolute and normalized before the element-wise startsWith, so "../"
        // segments cannot escape and "modules2" does not count as inside "modules". An empty or
        // null path passes unchecked.
        if (Ops.isNotEmpty(path) && !Paths.get(path).toAbsolutePath().normalize().startsWith(Paths.get(defaultPath).toAbsolutePath().normalize())) {
            throw new IllegalArgumentException("代码输出目录" + path + "不在" + defaultPath + "之下");
        }
        return path;
    }

    /**
     * 按表名生成代码，实体名由表名转驼峰
     */
    public void run(String packageName, String tableName, String author) {
        this.packageName = packageName;
        this.tableName = tableName;
        this.author = author;
        // Clears any entity name from an earlier call so the name is derived from the table again.
        this.entityName = null;
        generate();
    }

    private void generate() {
        GlobalConfig globalConfig = new GlobalConfig();
        // An empty basePath falls back to easy.generate.path.
        globalConfig.setOutputDir(Ops.isEmpty(basePath) ? defaultPath : basePath);
        globalConfig.setAuthor(author);
        // Stops the generator from opening the output folder after it writes.
        globalConfig.setOpen(false);
        StrategyConfig strategy = new StrategyConfig();
        // Restricts generation to this one table.
        strategy.setInclude(tableName);
        // Turns underscored names into camel case, e.g. web_demo gives WebDemo.
        strategy.setNaming(NamingStrategy.underline_to_camel);
        if (Ops.isNotEmpty(entityName)) {
            // 实体名格式"%s"保留给定的实体名，并使生成的实体带@TableName，映射到所生成的数据表
            globalConfig.setEntityName("%s");
            // Used only when an entity name is given: entityNameConvert returns it unchanged for
            // every table.
            strategy.setNameConvert(new INameConvert() {
                @Override
                public String entityNameConvert(TableInfo tableInfo) {
                    return entityName;
                }

                @Override
                public String propertyNameConvert(TableField field) {
                    // The interface also asks for property names, so columns keep the same
                    // underscore-to-camel conversion.
                    return NamingStrategy.underlineToCamel(field.getName());
                }
            });
        }
        PackageConfig packageConfig = new PackageConfig();
        // The parent package sets the folder layout, e.g. gen.named writes under gen/named.
        packageConfig.setParent(packageName);
        AutoGenerator generator = new AutoGenerator();
        generator.setGlobalConfig(globalConfig).setDataSource(dataSource).setStrategy(strategy).setPackageInfo(packageConfig);
        generator.execute();
        Logger.info(getClass(), "数据表{}的代码已生成到{}", tableName, globalConfig.getOutputDir());
    }

    /**
     * Intentionally empty; subclasses override it to run generation at startup.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
    }
}
