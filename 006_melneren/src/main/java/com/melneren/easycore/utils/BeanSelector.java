/*
 * Resolves Spring beans by name, either by matching a Selector value among the beans of a type or
 * directly by bean name. Type-based matches are memoised in a shared cache.
 */
package com.melneren.easycore.utils;

import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easycore.annotations.Selector;
import com.melneren.easy.core.tool.EasyBuffer;

import java.util.List;

public class BeanSelector {

    /**
     * Finds the bean of the given type whose {@link Selector} value equals the name,
     * caching the match under "SimpleName.name".
     */
    public static <T> T select(Class<T> beanSuperClass, String name) {
        List<T> list = SpringUtils.getBeansByType(beanSuperClass);
        if (list != null && list.size() > 0) {
            // For example, a Payment type with the name "card" gives the key "Payment.card".
            String key = EasyBuffer.wrapper(beanSuperClass.getSimpleName(), ".", name);
            // The cache is consulted only when at least one bean of the type exists.
            if (CacheUtils.have(key)) {
                return CacheUtils.get(key);
            } else {
                Selector selector = null;
                for (T t : list) {
                    selector = t.getClass().getAnnotation(Selector.class);
                    // Only an exact value match counts, and the first match in list order wins.
                    if (selector != null && name.equals(selector.value())) {
                        CacheUtils.add(key, t);
                        return t;
                    }
                }
            }
        }
        // Misses are not cached, so each repeated miss scans the beans again.
        return null;
    }


    public static <T> T get(Class<T> beanSuperClass, String name) {
        return select(beanSuperClass, name);
    }

    /**
     * Skips the Selector lookup and the cache; the name is the Spring bean name, which
     * Selector.value sets through its alias.
     */
    public static <T> T select(String name) {
        return SpringUtils.getBean(name);
    }

    public static <T> T get(String name) {
        return SpringUtils.getBean(name);
    }
}
