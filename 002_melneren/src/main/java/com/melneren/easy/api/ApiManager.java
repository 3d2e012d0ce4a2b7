/*
 * Collects documentation groups when the context refreshes and keeps them in static maps shared by
 * every caller. For each @ApiGroup bean it gathers the beans selected by clses and files them
 * under the group name, keyed by interface for JDK proxies and by class otherwise. The swagger map
 * is a cache that callers fill through registerSwagger and read through getSwagger; no document is
 * built here.
 */
package com.melneren.easy.api;

import com.melneren.easy.api.annotations.ApiGroup;
import com.melneren.easy.core.annotations.ApplicationBean;
import com.melneren.easy.core.event.IHandlerOnRefreshed;
import com.melneren.easy.core.utils.ProxyUtils;
import com.melneren.easy.core.utils.SpringUtils;

import io.swagger.models.Swagger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.ClassUtils;

/**
 * API文档分组管理：启动后按@ApiGroup登记各分组的接口类及其Bean，并缓存各分组已生成的文档
 */
@ApplicationBean(todo = "API文档分组管理")
public class ApiManager implements IHandlerOnRefreshed {

    /**分组名 -> (接口类 -> Bean)*/
    private static final Map<String, Map<Class<?>, Object>> groups = Collections.synchronizedMap(new LinkedHashMap<>());

    /**分组名 -> 文档*/
    private static final Map<String, Swagger> swaggers = Collections.synchronizedMap(new HashMap<>());

    @Override
    @SuppressWarnings("unchecked")
    public void doOnRefreshed(ApplicationContext context) throws Exception {
        for (Object config : SpringUtils.getBeanswithAnnotation(ApiGroup.class).values()) {
            // getUserClass strips a CGLIB subclass so the annotation is found on the declared
            // class.
            ApiGroup apiGroup = AnnotationUtils.findAnnotation(ClassUtils.getUserClass(config), ApiGroup.class);
            // Several @ApiGroup beans with the same group name add to one shared map, kept in
            // first-seen order.
            Map<Class<?>, Object> beans = groups.computeIfAbsent(apiGroup.group(), group -> new LinkedHashMap<>());
            for (Class<?> cls : apiGroup.clses()) {
                // An annotation type selects beans annotated with it; any other class selects
                // beans of that type or its subtypes.
                Map<String, ?> members = cls.isAnnotation() ? SpringUtils.getBeanswithAnnotation((Class<? extends Annotation>) cls)
                        : SpringUtils.getBeansOfType(cls);
                for (Object member : members.values()) {
                    // 接口代理（如@HttpService）以其接口登记，其余Bean以自身的类登记
                    Object target = ProxyUtils.getTarget(member);
                    // A JDK proxy is keyed by its first interface, and a key seen twice keeps the
                    // last bean. Nothing is cleared, so a second refresh overwrites entries but
                    // never removes them.
                    beans.put(target instanceof Proxy ? target.getClass().getInterfaces()[0] : ClassUtils.getUserClass(target), target);
                }
            }
        }
    }

    /**
     * 分组已生成的文档，没有时为null
     */
    public static Swagger getSwagger(String group) {
        return swaggers.get(group);
    }

    public static void registerSwagger(String group, Swagger swagger) {
        swaggers.put(group, swagger);
    }

    /**
     * 分组的接口类及其Bean，分组不存在时为null
     */
    public static Map<Class<?>, Object> interfaceMapRef(String group) {
        // Returns the stored map itself, not a copy, so changes made through it alter the group.
        return groups.get(group);
    }

    /**
     * 各分组名及其接口类名
     */
    public static Map<String, List<String>> getGroupNames() {
        // Builds a fresh copy in group order, so callers cannot alter the registry through it.
        Map<String, List<String>> names = new LinkedHashMap<>();
        groups.forEach((group, beans) -> {
            List<String> classNames = new ArrayList<>();
            beans.keySet().forEach(cls -> classNames.add(cls.getName()));
            names.put(group, classNames);
        });
        return names;
    }
}
