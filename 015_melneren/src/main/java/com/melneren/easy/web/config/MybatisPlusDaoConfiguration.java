/*
 * Supplies a default DaoMarker that resolves the column name for a reflected entity field from
 * MyBatis-Plus annotations. The lookup order is a non-empty TableField value, then a non-empty
 * TableId value, then the field name.
 */
package com.melneren.easy.web.config;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.melneren.easy.core.tool.FormatTool;
import com.melneren.easy.database.marker.DaoMarker;

import java.lang.reflect.Field;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MybatisPlusDaoConfiguration {
    @Bean
    @ConditionalOnMissingBean
    public DaoMarker daoMarker() {
        return new DaoMarker() {
            @Override
            public String parse(Field field) {
                final TableField tableField = field.getAnnotation(TableField.class);
                final TableId tableId = field.getAnnotation(TableId.class);
                // An empty TableField value counts as absent, so the lookup moves on to TableId
                // and then to the field name.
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
        };
    }
}
