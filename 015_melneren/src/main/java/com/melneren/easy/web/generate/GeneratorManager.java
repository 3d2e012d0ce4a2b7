/*
 * Runs code generators once the Spring context has refreshed. It gathers the beans carrying
 * MyBatis-Plus's TableName annotation, then walks all AbstractGenerator beans and hands that same
 * map to each one allowed to run. A generator runs only if its class's EasyGenerater annotation is
 * absent or enabled and its own isGenerate() returns true.
 */
package com.melneren.easy.web.generate;

import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.melneren.easy.core.annotations.ApplicationBean;
import com.melneren.easy.core.event.IHandlerOnRefreshed;
import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easy.web.generate.annotations.EasyGenerater;
import com.melneren.easy.web.generate.core.AbstractGenerator;

import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * 代码生成器管理中心
 */
@ApplicationBean(todo="代码生成器管理中心")
public class GeneratorManager implements IHandlerOnRefreshed{
	
	@Override
	public void doOnRefreshed(ApplicationContext context) {
		 Map<String, Object> tableBeans = SpringUtils.getBeanswithAnnotation(TableName.class);
		 Map<String, AbstractGenerator> generators = SpringUtils.getBeansOfType(AbstractGenerator.class);
		 if(generators!=null && generators.size()>0) {
			AbstractGenerator generator=null;
			EasyGenerater easyGenerater=null;
			for(String generaterName:generators.keySet()) {
				generator=generators.get(generaterName);
				if(ObjectUtils.isEmpty(generator)) {
					continue;
				}
				easyGenerater=generator.getClass().getAnnotation(EasyGenerater.class);
				// A missing annotation counts as enabled, so an unannotated generator depends
				// solely on its isGenerate() result.
				if((easyGenerater==null||easyGenerater.isGenerate())&&generator.isGenerate()) {
					generator.run(tableBeans);
				}
			}
		 }
	}

}
