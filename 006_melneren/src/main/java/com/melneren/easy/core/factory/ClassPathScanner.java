/*
 * Bean definition scanner that registers interfaces instead of classes. It selects interfaces that
 * carry a configured annotation or extend a marker interface. Each definition it finds is
 * rewritten so the bean is built by a proxy-producing factory class, which receives the
 * interface's name as its constructor argument. Callers set the annotation, marker and factory
 * class, call registerFilters, then call scan.
 */
package com.melneren.easy.core.factory;

import java.lang.annotation.Annotation;
import java.util.Set;

import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.core.type.filter.AssignableTypeFilter;

/**
 * 接口扫描器：扫描包下标注annotationClass注解(或继承markerInterface)的接口，
 * 将其注册为factoryBeanClass构建的代理Bean
 */
public class ClassPathScanner extends ClassPathBeanDefinitionScanner {

    private Class<? extends Annotation> annotationClass;

    private Class<?> markerInterface;

    @SuppressWarnings("rawtypes")
    private Class<? extends AbstractFactoryBeanBuilder> factoryBeanClass;

    public ClassPathScanner(BeanDefinitionRegistry registry) {
        // false turns off Spring's default @Component filters, so only the filters from
        // registerFilters select candidates. With no filter registered, nothing is found.
        super(registry, false);
    }

    public void setAnnotationClass(Class<? extends Annotation> annotationClass) {
        this.annotationClass = annotationClass;
    }

    public void setMarkerInterface(Class<?> markerInterface) {
        this.markerInterface = markerInterface;
    }

    @SuppressWarnings("rawtypes")
    public void setFactoryBeanClass(Class<? extends AbstractFactoryBeanBuilder> factoryBeanClass) {
        this.factoryBeanClass = factoryBeanClass;
    }

    /**
     * 注册扫描规则：注解与标记接口，标记接口本身不注册
     */
    public void registerFilters() {
        if (annotationClass != null) {
            addIncludeFilter(new AnnotationTypeFilter(annotationClass));
        }
        if (markerInterface != null) {
            // Returning false from matchClassName stops the filter matching the marker interface
            // itself by name. Interfaces that extend it still match through the inherited
            // interface checks.
            addIncludeFilter(new AssignableTypeFilter(markerInterface) {
                @Override
                protected boolean matchClassName(String className) {
                    return false;
                }
            });
        }
    }

    @Override
    protected Set<BeanDefinitionHolder> doScan(String... basePackages) {
        // The loop below edits the definitions that super.doScan has just registered.
        Set<BeanDefinitionHolder> holders = super.doScan(basePackages);
        for (BeanDefinitionHolder holder : holders) {
            AbstractBeanDefinition definition = (AbstractBeanDefinition) holder.getBeanDefinition();
            // The interface's class name becomes the factory's constructor argument, converted to
            // the Class<T> that AbstractFactoryBeanBuilder expects. It has to be read before
            // setBeanClass replaces the class name.
            definition.getConstructorArgumentValues().addGenericArgumentValue(definition.getBeanClassName());
            // From here on the factory class builds the bean, so a lookup by the interface gets
            // the proxy from getObject.
            definition.setBeanClass(factoryBeanClass);
        }
        return holders;
    }

    @Override
    protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
        // Replaces Spring's default test, which rejects interfaces. Only top-level or static
        // nested interfaces are accepted, and concrete classes are skipped.
        return beanDefinition.getMetadata().isInterface() && beanDefinition.getMetadata().isIndependent();
    }
}
