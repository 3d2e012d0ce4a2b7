package com.melneren.easy.web.generate.model;

import java.util.List;

import lombok.Data;

/**
 * 代码生成的模块信息：names、tables、paths按下标一一对应，每组为一条业务线
 */
@Data
public class ModuleInfo {

    /**作者*/
    private String auth;

    /**代码的输出目录*/
    private String path;

    /**实体名*/
    private List<String> names;

    /**数据表*/
    private List<String> tables;

    /**包路径*/
    private List<String> paths;
}
