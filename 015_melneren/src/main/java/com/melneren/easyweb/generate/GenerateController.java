/*
 * Accepts a JSON description of modules, turns it into a ModuleInfo and runs EasyGenerate on it
 * inside the request, returning "success" once generation finishes. module_auth and module_path
 * set author and base path. entity_names, entity_paths and entity_tables are parallel arrays, one
 * index per business line.
 */
package com.melneren.easyweb.generate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.core.list.Lists;
import com.melneren.easy.swagger.annotations.SpringController;
import com.melneren.easy.swagger.annotations.SpringMapping;
import com.melneren.easy.web.generate.model.ModuleInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@SuppressWarnings("all")
@SpringController(value = "/code",todo = "代码生成", level = -1)
public class GenerateController {

    @Autowired
    private EasyGenerate easyGenerate;

    /**
     * 根据模块信息开始生成代码
     */
    @SpringMapping(value = "/excute",todo = "执行代码生成")
    public String excute(@RequestBody String moduleInfo){
        JSONObject jsonObject = JSON.parseObject(moduleInfo);
        ModuleInfo info = new ModuleInfo();
        info.setAuth(jsonObject.getString("module_auth"));
        info.setPath(jsonObject.getString("module_path"));

        // All three arrays must be present, because toJavaList is called on each. Example body:
        // entity_names ["User"], entity_tables ["t_user"], entity_paths [""] gives one line whose
        // package defaults to "user".
        JSONArray entity_names = jsonObject.getJSONArray("entity_names");
        JSONArray entity_paths = jsonObject.getJSONArray("entity_paths");
        JSONArray entity_tables = jsonObject.getJSONArray("entity_tables");
        // subList(0, size) spans the whole array, so every element is kept and copied into a new
        // list.
        info.setNames(Lists.newList(entity_names.toJavaList(String.class).subList(0,entity_names.size())));
        info.setPaths(Lists.newList(entity_paths.toJavaList(String.class).subList(0,entity_paths.size())));
        info.setTables(Lists.newList(entity_tables.toJavaList(String.class).subList(0,entity_tables.size())));
        // Blocks while another generation holds EasyGenerate's lock.
        easyGenerate.excute(info);
        return "success";
    }

}
