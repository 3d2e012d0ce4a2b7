/*
 * When the application context is refreshed, runs every AbstractGenerator bean that is enabled and
 * passes each one the map of TableBean-annotated beans. A generator runs only if both its
 * EasyGenerater annotation, when present, and its own isGenerate() allow it.
 */
package com.melneren.easyweb.generate;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.melneren.easy.core.annotations.ApplicationBean;
import com.melneren.easycore.event.IHandlerOnRefreshed;
import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easy.database.annotations.TableBean;
import com.melneren.easyweb.generate.annotations.EasyGenerater;
import com.melneren.easy.web.generate.core.AbstractGenerator;

import java.util.Map;

import org.springframework.context.ApplicationContext;

@SuppressWarnings("all")
@ApplicationBean(todo = "代码生成器管理中心")
public class GeneratorManager implements IHandlerOnRefreshed {
    @Override
    public void doOnRefreshed(ApplicationContext context) {
        Map<String, Object> tableBeans = SpringUtils.getBeanswithAnnotation(TableBean.class);
        Map<String, AbstractGenerator> generators = SpringUtils.getBeansOfType(AbstractGenerator.class);
        // Nothing runs when the lookup returns null or no generators.
        if(generators!=null&&generators.size()>0){
            AbstractGenerator generator = null;
            EasyGenerater  easyGenerater = null;
            for (String generaterName: generators.keySet()) {
                generator = generators.get(generaterName);
                if(ObjectUtils.isEmpty(generator)){
                    continue;
                }
                // The annotation is read from the bean's runtime class.
                easyGenerater = generator.getClass().getAnnotation(EasyGenerater.class);
                // Without the annotation, isGenerate() alone decides. EasyGenerate is always
                // skipped here, because its annotation sets isGenerate to false.
                if((easyGenerater!=null&&!easyGenerater.isGenerate())||!generator.isGenerate()){
                    continue;
                }
                generator.run(tableBeans);
            }
        }
    }
}
