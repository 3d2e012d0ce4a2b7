/*
 * Exposes code generation over HTTP. The JSON body is turned into a ModuleInfo and passed to the
 * EasyGenerate bean, which runs synchronously, so the "success" reply only comes back once every
 * business line has been processed.
 */
package com.melneren.easyweb.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easyweb.annotations.EasyJob;
import com.melneren.easyweb.EasyGenerate;
import com.melneren.easy.web.generate.model.ModuleInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/code")
public class GenerateController {
    @Autowired
    private EasyGenerate easyGenerate;

    @EasyJob(todo = "代码生成")
    @RequestMapping(value = "/excute")
    public String excute(@RequestBody String moduleInfo) {
        JSONObject jsonObject = JSON.parseObject(moduleInfo);
        ModuleInfo info = new ModuleInfo();
        info.setAuth(jsonObject.getString("module_auth"));
        info.setPath(jsonObject.getString("module_path"));
        JSONArray entity_names = jsonObject.getJSONArray("entity_names");
        JSONArray entity_paths = jsonObject.getJSONArray("entity_paths");
        JSONArray entity_tables = jsonObject.getJSONArray("entity_tables");
        // subList over the full range copies each JSON array into a new plain list before it goes
        // into ModuleInfo.
        info.setNames(Ops.newArrayList(entity_names.subList(0, entity_names.size())));
        info.setPaths(Ops.newArrayList(entity_paths.subList(0, entity_paths.size())));
        info.setTables(Ops.newArrayList(entity_tables.subList(0, entity_tables.size())));
        easyGenerate.excute(info);
        return "success";
    }
}
