/*
 * Resolves the database column name for an entity field from MyBatis-Plus annotations, falling
 * back to the field's own name when neither annotation supplies one.
 */
package com.melneren.easyweb.web.mybatis;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.melneren.easycore.annotations.Brancher;
import com.melneren.easycore.tool.FormatTool;
import com.melneren.easydatabase.marker.DaoMarker;

import java.lang.reflect.Field;

@Brancher(value = "MybatisPlusDaoMarker", todo = "MybatisPlus定制版")
public class MybatisPlusDaoMarker implements DaoMarker {

    @Override
    public String parse(Field field) {
        TableField tf = field.getAnnotation(TableField.class);
        TableId ti = field.getAnnotation(TableId.class);
        // An explicit @TableField name takes precedence over @TableId, and an empty value counts
        // as unset, so the next source is tried.
        if (tf != null && !"".equals(tf.value()) && tf.value() != null) {
            return tf.value();
        } else if (ti != null && !"".equals(ti.value()) && ti.value() != null) {
            return ti.value();
        } else {
            // isChange decides whether the field name is converted with camel2Underline or
            // returned unchanged.
            if (isChange()) {
                return FormatTool.camel2Underline(field.getName());
            } else {
                return field.getName();
            }
        }
    }
}
