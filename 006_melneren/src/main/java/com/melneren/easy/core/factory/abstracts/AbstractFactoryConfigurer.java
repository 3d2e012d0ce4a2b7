/*
 * Reads the ConfigAnno placed on the concrete subclass and, during Spring's bean-definition
 * registry phase, scans the application main class's package with ClassPathScanner for classes
 * carrying the configured annotation, registering them through the configured factory bean class.
 * Scanning is skipped when the main class already carries the configured scan annotation. Spring
 * hands in the application context through setApplicationContext before the registry phase, and it
 * is kept only as the scanner's ResourceLoader.
 */
package com.melneren.easy.core.factory.abstracts;

import com.melneren.easycore.annotations.ConfigAnno;
import com.melneren.easy.core.factory.AbstractFactoryBeanBuilder;
import com.melneren.easy.core.factory.ClassPathScanner;
import com.melneren.easy.core.app.AppUtils;

import java.lang.annotation.Annotation;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.BeanNameGenerator;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.io.ResourceLoader;
import org.springframework.util.ClassUtils;

public abstract class AbstractFactoryConfigurer implements BeanDefinitionRegistryPostProcessor, ApplicationContextAware {

    /**
     * Read from the runtime class, so it is the subclass's annotation; a subclass without
     * ConfigAnno leaves this null and the registry step fails on its first use.
     */
    private ConfigAnno configAnno = this.getClass().getAnnotation(ConfigAnno.class);
    /**
     * 扫描的包名
     */
    protected String basePackage;

    protected Class<? extends Annotation> annotationClass;

    protected Class<? extends Annotation> scanAnnotation;

    protected ResourceLoader applicationContext;

    protected BeanNameGenerator nameGenerator;

    protected Class<?> markerInterface;

    protected Class<? extends AbstractFactoryBeanBuilder> factoryBeanClass;

    /**
     * Nothing is done at the bean-factory stage; all registration happens in
     * postProcessBeanDefinitionRegistry.
     */
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
    }

    /**
     * 在这里注册标注有ConfigAnno中annotationClass注解的类
     */
    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
        Class<?> mainClass = AppUtils.getMainClass();
        scanAnnotation = configAnno.scanAnnotation();
        //扫描注解已标注在启动类上时,不再按包扫描
        if (scanAnnotation != null && mainClass.getAnnotation(scanAnnotation) != null) {
            return;
        }
        // The main class's package is the scan root, e.g. a main class com.example.app.Main gives
        // "com.example.app".
        basePackage = ClassUtils.getPackageName(mainClass);
        ClassPathScanner scanner = new ClassPathScanner(registry);
        scanner.setMarkerInterface(markerInterface);
        scanner.setAnnotationClass(configAnno.annotationClass());
        scanner.setResourceLoader(applicationContext);
        scanner.setBeanNameGenerator(nameGenerator);
        scanner.setFactoryBeanClass(configAnno.factoryBeanClass());
        // Filters must be registered before scan, or the scan runs without the annotation filter.
        scanner.registerFilters();
        scanner.scan(basePackage);
    }


    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Stored as a ResourceLoader so the scanner can read class-path resources through the
        // context.
        this.applicationContext = applicationContext;
    }
}
