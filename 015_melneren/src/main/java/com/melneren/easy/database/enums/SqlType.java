/*
 * Lists the SQL statement kinds; each constant holds a template whose ${...} placeholders
 * SqlAssembler fills in.
 */
package com.melneren.easy.database.enums;

/**
 * SQL类型及其模板，模板中的${...}由SqlAssembler替换
 */
public enum SqlType {

    Update("update ${tableName} set ${content} ${condition}"),

    Delete("delete from ${tableName} ${condition}");

    private final String template;

    SqlType(String template) {
        this.template = template;
    }

    public String getTemplate() {
        return template;
    }
}
