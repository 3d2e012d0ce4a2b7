/*
 * Wires annotation-driven interface proxies into Spring. Handlers added through
 * addFactoryBeanHandler are stored under the annotationClass named by their @FactoryBean. When the
 * bean factory is post-processed, one ClassPathScanner per stored annotation registers each
 * matching interface in the application packages as a DefinerFactoryBean. A call on such a proxy
 * finds the handler again from the interface's annotations. The handler gets the interface, the
 * method, and a map from parameter names to argument values. Handlers must be added before
 * postProcessBeanFactory runs, because annotations added later are not scanned.
 */
package com.melneren.easy.core.factory;

import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.app.AppUtils;
import com.melneren.easy.core.factory.defaults.annotations.FactoryBean;
import com.melneren.easy.core.factory.interfaces.FactoryBeanDefiner;
import com.melneren.easy.core.map.ObjectMap;
import com.melneren.easy.core.reflect.MethodUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.boot.autoconfigure.AutoConfigurationPackages;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ResourceLoader;

/**
 * 工厂Bean配置中心<p>
 * 收集标注@FactoryBean的处理器(FactoryBeanDefiner)，扫描应用包下标注其annotationClass的接口，
 * 为每个接口注册代理Bean，代理方法的调用按参数名转交处理器的excute
 */
@SpringBean(todo = "工厂Bean配置中心")
public class FactoryBeanConfigurer implements BeanFactoryPostProcessor, ResourceLoaderAware, EnvironmentAware {

    /**
     * Static, so shared across contexts and threads. A second handler for the same annotation
     * replaces the first.
     */
    private static final Map<Class<? extends Annotation>, FactoryBeanDefiner> handlers = new ConcurrentHashMap<>();

    private ResourceLoader resourceLoader;

    private Environment environment;

    /**
     * 登记处理器，处理器类上需标注@FactoryBean
     */
    public static void addFactoryBeanHandler(FactoryBeanDefiner definer) {
        FactoryBean factoryBean = AnnotatedElementUtils.findMergedAnnotation(definer.getClass(), FactoryBean.class);
        // A handler whose class has no @FactoryBean, directly or as a meta-annotation, is skipped
        // without notice.
        if (factoryBean != null) {
            handlers.put(factoryBean.annotationClass(), definer);
        }
    }

    /**
     * 接口所标注注解对应的处理器
     */
    public static FactoryBeanDefiner getFactoryBeanHandler(Class<?> factoryInterface) {
        // ConcurrentHashMap iteration order is unspecified. If an interface carries two registered
        // annotations, either handler may be chosen.
        for (Map.Entry<Class<? extends Annotation>, FactoryBeanDefiner> entry : handlers.entrySet()) {
            if (AnnotatedElementUtils.hasAnnotation(factoryInterface, entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // Uses Spring Boot's auto-configuration packages when they are registered, and otherwise
        // the package from AppUtils.getMainPackagePath.
        List<String> packages = AutoConfigurationPackages.has(beanFactory) ? AutoConfigurationPackages.get(beanFactory)
                : Collections.singletonList(AppUtils.getMainPackagePath());
        for (Class<? extends Annotation> annotationClass : handlers.keySet()) {
            // A new scanner for each annotation keeps the include filters separate. The cast
            // requires the bean factory to also be a BeanDefinitionRegistry.
            ClassPathScanner scanner = new ClassPathScanner((BeanDefinitionRegistry) beanFactory);
            scanner.setAnnotationClass(annotationClass);
            // The loader and environment come from the Aware callbacks, which Spring calls before
            // postProcessBeanFactory.
            scanner.setResourceLoader(resourceLoader);
            scanner.setEnvironment(environment);
            // Every annotation uses DefinerFactoryBean. The handler is looked up on each call, not
            // at scan time.
            scanner.setFactoryBeanClass(DefinerFactoryBean.class);
            scanner.registerFilters();
            scanner.scan(packages.toArray(new String[0]));
        }
    }

    @Override
    public void setResourceLoader(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    /**
     * 代理Bean：方法调用转交接口注解对应的处理器
     */
    public static class DefinerFactoryBean<T> extends AbstractFactoryBeanBuilder<T> {

        public DefinerFactoryBean(Class<T> factoryInterface) {
            super(factoryInterface);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Methods declared by Object, such as toString and hashCode, are answered by this
            // factory bean and never reach a handler.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            FactoryBeanDefiner definer = getFactoryBeanHandler(factoryInterface);
            // If no registered annotation is found on the interface, the call returns null.
            if (definer == null) {
                return null;
            }
            // MethodUtils.getParamsMap pairs parameters with their arguments, and the pairs are
            // wrapped in an ObjectMap before reaching excute.
            return definer.excute(factoryInterface, method, ObjectMap.of(MethodUtils.getParamsMap(method, args)));
        }
    }
}
