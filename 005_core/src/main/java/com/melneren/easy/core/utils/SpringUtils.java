/*
 * Keeps the Spring ApplicationContext in a static field and offers static lookups over it by bean
 * name, type or annotation, plus event publishing. Spring fills the field through the
 * setApplicationContext callback. Every method except publish reads that field without a null
 * check, so they can only be called after injection. getBeanMapByCls builds on the type and
 * annotation lookups and ProxyUtils.getTarget to key beans by their first interface or their
 * class.
 */
package com.melneren.easy.core.utils;

import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.map.Maps;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;

/**
 * SpringUtil工具类
 */
@SpringBean(todo = "上下文工具")
public class SpringUtils implements ApplicationContextAware{
	/**
	 * Static and shared by all instances; each call to setApplicationContext replaces it, so the
	 * last context injected is the one used.
	 */
	protected static ApplicationContext applicationContext;
  @Override
  public void setApplicationContext(ApplicationContext applicationContext) {
      SpringUtils.applicationContext = applicationContext;
  }

  public static ApplicationContext getApplicationContext() {
  	return applicationContext;
  }
  
  /**
   * 发布事件
   *
   * @param event
   */
  public static void publish(ApplicationEvent event) {
      // This is the only method that guards against a missing context: an event published before
      // injection is dropped without notice.
      if (getApplicationContext() != null) {
          getApplicationContext().publishEvent(event);
      }
  }

  /**
   * 获取Bean
   *
   * @param <T>
   * @return
   */
  public static <T> T getBean(String beanName) {
  	// A name that ObjectUtils judges empty is logged and answered with null, without asking the
  	// context.
  	if(ObjectUtils.isEmpty(beanName)) {
  		LogUtils.err(SpringUtils.class, "beanName cannot been null or \"\"");
  		return null;
  	}
    // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
    // assigns the result.
    return (T) getApplicationContext().getBean(beanName);
  }
  /**
   * 判断是否存在bean
   * @param beanName
   * @return
   */
  public static boolean haveBean(String beanName) {
  	return getApplicationContext().containsBean(beanName);
  }
  /**
   * 根据bean名称获取Class对象
   *
   * @param beanName
   * @return
   */
  public static Class<?> getBeanClass(String beanName) {
      return getBean(beanName).getClass();
  }
  /**
   * 根据注解获取bean的名字（没有时取所有）
   * @param annotation
   * @return
   */
  public static Set<String> getBeanNamesByAnnotation(Class<? extends Annotation> annotation) {
  	// A null annotation widens the query to every bean, since every bean is assignable to Object.
  	if(annotation == null) { return getBeansOfType(Object.class).keySet(); }
  	return getApplicationContext().getBeansWithAnnotation(annotation).keySet();
  }
  /**
   * 根据注解获取所有实例（没有时取所有）
   * @param annotation
   * @return
   */
  public static Map<String, Object> getBeanswithAnnotation(Class<? extends Annotation> annotation) {
  	if(annotation == null) { return getBeansOfType(Object.class); }
  	return getApplicationContext().getBeansWithAnnotation(annotation);
  }
  /**
   * 根据注解获取所有实例
   * @param annotation
   * @return
   */
  public static Collection<Object> getBeansByAnnotation(Class<? extends Annotation> annotation) {
  	// The values are copied into a new ArrayList.
  	return new ArrayList<>(getBeanswithAnnotation(annotation).values());
  }
  /**
   * 根据bean的名字获取class名字
   * @param beanName
   * @return
   */
  public static String getClassNameByBeanName(String beanName) {
  	// For a bean of class OrderService this yields "orderservice"; for a proxied bean the name
  	// comes from the proxy's class.
  	return getApplicationContext().getBean(beanName).getClass().getSimpleName().toLowerCase();
  }
  /**
   * 按类型返回key为bean名、值为实例的map
   * @param beanSuperClass
   * @return
   */
  public static <T> Map<String, T> getBeansOfType(Class<T> beanSuperClass){
  	return getApplicationContext().getBeansOfType(beanSuperClass);
  }
  /**
   * 按key为类或接口名返回为值为实现类的map
   * @param cls 注解或类型
   * @return
   */
  public static <T> Map<Class<?>, Object> getBeanMapByCls(Class<?> cls) throws Exception{
  	Map<Class<?>, Object> beanMap = Maps.newMap();
  	Map<String, Object> beans = null;
  	Object target = null;
  	Class<?> targetClass = null;
  	// An annotation type selects the beans that carry it; any other type selects the beans
  	// assignable to it.
  	if(cls.isAnnotation()) {
  		beans = getBeanswithAnnotation((Class<? extends Annotation>) cls);
  	}else {
  		beans = (Map<String, Object>) getBeansOfType((Class<T>) cls);
  	}
  	if(beans == null || beans.isEmpty()) {
  		return beanMap;
  	}
  	for(Map.Entry<String, ?> entry : beans.entrySet()) {
  		target = ProxyUtils.getTarget(entry.getValue());
  		targetClass = target.getClass();
  		// Key choice: for a JDK dynamic proxy, the first interface of the bean as registered;
  		// otherwise the target's first interface, e.g. Foo for "Impl implements Foo, Bar", or the
  		// class itself when it has none. Two beans with the same key leave only the later one in
  		// iteration order.
  		if(target instanceof Proxy) {
  			targetClass = entry.getValue().getClass().getInterfaces()[0];
  			beanMap.put(targetClass, target);
  		}else {
  			if(targetClass.getInterfaces().length > 0) {
  				beanMap.put(targetClass.getInterfaces()[0], target);
  			}else {
  				beanMap.put(targetClass, target);
  			}
  		}
  	}
  	return beanMap;
  }
  /**
   * 根据类型获取所有对象
   * @param beanSuperClass
   * @return
   */
  public static <T> List<T> getBeansByType(Class<T> beanSuperClass){
  	Map<String, T> beans = getApplicationContext().getBeansOfType(beanSuperClass);
  	// Returns null rather than an empty list when no bean matches.
  	if(beans.size() > 0) {
  		return new ArrayList<>(beans.values());
  	}
  	return null;
  }
  /**
   * 根据类型获取一个对象
   * @param beanSuperClass
   * @return
   */
  public static <T> T getBeanByType(Class<T> beanSuperClass){
  	Map<String, T> beans = getApplicationContext().getBeansOfType(beanSuperClass);
  	// With several matches the first in the map's iteration order is returned; with none, null.
  	if(beans.size() > 0) {
  		return new ArrayList<>(beans.values()).get(0);
  	}
  	return null;
  }
}
