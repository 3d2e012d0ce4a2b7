/*
 * Resolves a reflected field's column name with the same order as the default bean: TableField
 * value, then TableId value, then the field name. The name is passed through camel2Underline when
 * isChange() is true.
 */
package com.melneren.easy.web.web.mybatis;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.melneren.easy.core.annotations.Brancher;
import com.melneren.easy.core.tool.FormatTool;
import com.melneren.easy.database.marker.DaoMarker;

import java.lang.reflect.Field;

@Brancher(value = "MybatisPlusDaoMarker", todo = "MybatisPlus定制版")
public class MybatisPlusDaoMarker implements DaoMarker {
    @Override
    public String parse(Field field) {
        final TableField tableField = field.getAnnotation(TableField.class);
        final TableId tableId = field.getAnnotation(TableId.class);
        if (tableField != null && !"".equals(tableField.value()) && tableField.value() != null) {
            return tableField.value();
        } else if (tableId != null && !"".equals(tableId.value()) && tableId.value() != null) {
            return tableId.value();
        } else if (isChange()) {
            return FormatTool.camel2Underline(field.getName());
        } else {
            return field.getName();
        }
    }
}
