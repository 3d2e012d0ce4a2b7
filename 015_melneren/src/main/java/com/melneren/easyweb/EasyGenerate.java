/*
 * Generates code for each business line in a request, where line i pairs the table, entity name
 * and package found at index i of the module's lists. excute fills in defaults for author, base
 * path, entity name and package, sets them on this shared instance, and then calls the inherited
 * run with every bean annotated as a table bean. afterPropertiesSet seeds a single default entity.
 * Because the class annotation sets isGenerate to false, GeneratorManager skips this bean at
 * context refresh, so it only generates when excute is called.
 */
package com.melneren.easyweb;

import com.melneren.easy.core.tool.Console;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.tool.CamelTool;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easy.database.annotations.TableBean;
import com.melneren.easy.web.generate.annotations.EasyGenerater;
import com.melneren.easy.web.generate.core.AbstractGenerator;
import com.melneren.easy.web.generate.model.ModuleInfo;

import java.util.Map;

/**
 * 按业务线（数据表、实体名、包路径）逐个生成代码
 */
@EasyGenerater(value = "easyGenerate", isGenerate = false, todo = "")
public class EasyGenerate extends AbstractGenerator {

    /**
     * Synchronized because each pass writes the instance fields before calling run, and two
     * concurrent calls would otherwise mix one request's table, entity and package with another's.
     */
    public synchronized void excute(ModuleInfo info) {
        Map<String, Object> tableBeans = SpringUtils.getBeanswithAnnotation(TableBean.class);
        this.author = info.getAuth();
        if (ObjectUtils.isEmpty(this.author)) {
            this.author = "easy-web developer@mail.example";
        }
        this.basePath = checkPath(info.getPath());
        if (ObjectUtils.isEmpty(this.basePath)) {
            this.basePath = "D://modules";
        }
        String entityTable = null;
        // The loop is driven by the size of the names list, so the tables and paths lists must be
        // at least as long or get(i) throws.
        for (int i = 0; i < info.getNames().size(); i++) {
            entityTable = info.getTables().get(i);
            if (ObjectUtils.isNotEmpty(entityTable)) {
                this.tableName = entityTable;
                this.entityName = info.getNames().get(i);
                if (ObjectUtils.isEmpty(this.entityName)) {
                    this.entityName = CamelTool.underline2Camel(entityTable);
                }
                this.packageName = info.getPaths().get(i);
                if (ObjectUtils.isEmpty(this.packageName)) {
                    // With the entity name "Auth", the package becomes "auth".
                    this.packageName = this.entityName.toLowerCase();
                }
                run(tableBeans);
            } else {
                // A line with no table is only logged with its zero-based index and then skipped,
                // so the remaining lines still generate.
                Console.log(EasyBuffer.wrapper("第", i, "个业务线的数据表为空！"));
            }
        }
    }


    @Override
    public void afterPropertiesSet() throws Exception {
        // Default entity values that apply until excute overwrites them.
        this.packageName = "com.melneren";
        this.entityName = "Auth";
        this.tableName = "swh_auth";
    }
}
