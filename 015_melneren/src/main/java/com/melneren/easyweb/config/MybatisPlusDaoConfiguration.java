/*
 * Registers a default DaoMarker that turns a Java field into a column name, unless another
 * DaoMarker bean is present.
 */
package com.melneren.easyweb.config;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.melneren.easycore.tool.FormatTool;
import com.melneren.easydatabase.marker.DaoMarker;

import java.lang.reflect.Field;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@SuppressWarnings("all")
@Configuration
public class MybatisPlusDaoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public DaoMarker daoMarker(){
        // isChange() is inherited from DaoMarker and decides whether unannotated names pass
        // through FormatTool.camel2Underline.
        return new DaoMarker() {
            @Override
            public String parse(Field field) {
                TableField tableField = field.getAnnotation(TableField.class);
                TableId tableId = field.getAnnotation(TableId.class);
                // Precedence is TableField value, then TableId value, then the converted or raw
                // field name. An empty value is skipped, so @TableField with no value on an
                // @TableId("uid") field yields "uid".
                if(tableField!=null&&!"".equals(tableField.value())&&tableField.value()!=null){
                    return tableField.value();
                }
                if(tableId!=null&&!"".equals(tableId.value())&&tableId.value()!=null){
                    return tableId.value();
                }
                if(isChange()){
                    return FormatTool.camel2Underline(field.getName());
                }
                // Reached only when neither annotation gives a name and isChange() is false, e.g.
                // field userName stays "userName".
                return field.getName();
            }
        };
    }
}
