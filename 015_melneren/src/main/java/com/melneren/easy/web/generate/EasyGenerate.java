package com.melneren.easy.web.generate;

import com.baomidou.mybatisplus.annotation.TableName;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easy.core.tool.CamelTool;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.web.generate.annotations.EasyGenerater;
import com.melneren.easy.web.generate.core.AbstractGenerator;
import com.melneren.easy.web.generate.model.ModuleInfo;

import java.util.Map;

/**
 * isGenerate = false makes GeneratorManager skip this class on refresh, so it runs only through
 * excute.
 */
@EasyGenerater(value = "easyGenerate",isGenerate = false,todo = "")
public class EasyGenerate extends AbstractGenerator {
	/**
	 * names, tables and paths are read by the same index, so tables and paths need at least as
	 * many entries as names. An empty author falls back to a fixed default, an empty path to the easy.generate.path setting;
	 * a given path must lie inside that setting's folder.
	 */
	public synchronized void excute(ModuleInfo info) {
		Map<String, Object> tableBeans = SpringUtils.getBeanswithAnnotation(TableName.class);
		super.author=info.getAuth();
		if(Ops.isEmpty(super.author)) {
			super.author="easy-web dev@mail.example";
		}
		super.basePath=super.checkPath(info.getPath());
		if(Ops.isEmpty(super.basePath)) {
			super.basePath=super.defaultPath;
		}
	
		String entityTable=null;
		for(int i=0;i<info.getNames().size();i++) {
			entityTable=info.getTables().get(i);
			// An empty entity name is built from the table name in camel case, and an empty
			// package from the lowercased entity name. Entries with an empty table are skipped
			// with a warning.
			if(Ops.isNotEmpty(entityTable)) {
				super.tableName=entityTable;
				super.entityName=info.getNames().get(i);
				if(Ops.isEmpty(super.entityName)) {
					super.entityName=CamelTool.underline2Camel(entityTable);
				}
				super.packageName=info.getPaths().get(i);
				if(Ops.isEmpty(super.packageName)) {
					super.packageName=super.entityName.toLowerCase();
				}
				super.run(tableBeans);
				continue;
			}
			Logger.warn(EasyBuffer.wrapper("第",i,"个业务线的数据表为空！"));
		}
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// These are startup defaults; excute overwrites them for each entry.
		super.packageName ="com.melneren";
		super.entityName ="Auth";
		super.tableName ="swh_auth";
	}
}
