/*
 * Generates code for several business lines described by one ModuleInfo. It collects the
 * TableBean-annotated beans once, fills defaults for author and base path, and then, for each
 * line, sets table, entity and package on the inherited generator fields before calling run.
 * Because run reads those shared fields, the method is synchronized. With isGenerate = false,
 * GeneratorManager skips this generator at startup, so it runs only when called.
 */
package com.melneren.easyweb.generate;

import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.tool.CamelTool;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easy.database.annotations.TableBean;
import com.melneren.easyweb.generate.annotations.EasyGenerater;
import com.melneren.easy.web.generate.core.AbstractGenerator;
import com.melneren.easy.web.generate.model.ModuleInfo;

import java.util.Map;

/**
 * The bean is registered as "easyGenerate" through the annotation's Component alias.
 */
@EasyGenerater(value = "easyGenerate",isGenerate = false,todo = "")
public class EasyGenerate extends AbstractGenerator{

    /**
     * 根据模块信息，逐个业务线生成代码
     */
    public synchronized void excute(ModuleInfo info){
        Map<String, Object> tableBeans = SpringUtils.getBeanswithAnnotation(TableBean.class);
        this.author = info.getAuth();
        if(ObjectUtils.isEmpty(author)){
            author = "easy-web author@mail.example";
        }
        // checkPath is inherited. An empty result falls back to the fixed default directory.
        this.basePath =checkPath(info.getPath());
        if(ObjectUtils.isEmpty(this.basePath)){
            this.basePath = "D://modules";
        }
        String entityTable = null;
        // The loop count comes from names, and tables and paths are read at the same index, so
        // both lists must be at least as long as names.
        for (int i = 0; i < info.getNames().size(); i++) {
            entityTable = info.getTables().get(i);
            if(!ObjectUtils.isNotEmpty(entityTable)){
                // i is zero-based, so the first line is reported as 0.
                LogUtils.warn(EasyBuffer.wrapper("第",i,"个业务线的数据表为空！"));
                continue;
            }
            this.tableName = entityTable;
            this.entityName = info.getNames().get(i);
            if(ObjectUtils.isEmpty(entityName)){
                // With no entity name, the name is derived from the table name.
                entityName = CamelTool.underline2Camel(entityTable);
            }
            this.packageName = info.getPaths().get(i);
            if(ObjectUtils.isEmpty(packageName)){//如果没有定义包
                // With no package given, the package is the lower-cased entity name, e.g.
                // "UserRole" gives "userrole".
                packageName = this.entityName.toLowerCase();
            }
            run(tableBeans);//开始根据上面的数据生成代码
        }
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Startup defaults only; excute overwrites all three before each run.
        this.packageName = "com.melneren";
        this.entityName = "Auth";
        this.tableName = "swh_auth";
    }
}
