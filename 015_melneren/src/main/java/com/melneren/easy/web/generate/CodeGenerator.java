/*
 * Generates code for each business line in a ModuleInfo by pairing its table, name and path lists
 * by index, filling blank names and packages with defaults, and passing each to the inherited run
 * method with the module's getAuth value.
 */
package com.melneren.easy.web.generate;

import com.baomidou.mybatisplus.generator.config.DataSourceConfig;
import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.tool.CamelTool;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.web.generate.core.AbstractGenerator;
import com.melneren.easy.web.generate.model.ModuleInfo;

@SpringBean(todo = "代码生成器")
public class CodeGenerator extends AbstractGenerator {
    public CodeGenerator(DataSourceConfig dataSource) {
        super(dataSource);
    }

    public void batchGenerate(ModuleInfo moduleInfo) {
        String packageName = null, entityName = null, tableName = null;
        // The names list sets the count, so the tables and paths lists need at least as many
        // entries or get(i) throws.
        for(int i=0;i<moduleInfo.getNames().size();i++){
            tableName = moduleInfo.getTables().get(i);
            if(Ops.isNotEmpty(tableName)){
                entityName = moduleInfo.getNames().get(i);
                if(Ops.isEmpty(entityName))
                    entityName = CamelTool.underline2Camel(tableName);
                packageName = moduleInfo.getPaths().get(i);
                if(Ops.isEmpty(packageName))
                    packageName = entityName.toLowerCase();
                run(packageName, tableName, moduleInfo.getAuth());
            }else{
                // A blank table skips only this entry, logging its zero-based index, and the loop
                // goes on.
                Logger.warn(EasyBuffer.wrapper("第", i, "个业务线的数据表为空！"));
            }
        }
    }
}
