/*
 * Static factories for EasyList and HashSet from varargs or collections, plus conversion of a
 * collection to a typed array. The varargs newList passes through the collection overload.
 */
package com.melneren.easy.core.list;

import com.melneren.easy.core.tool.TypeEnum;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * LIST工具类<p>
 */
public final class Lists {
    public static <E> EasyList<E> newList(E... es){
        return newList(Arrays.asList(es));
    }

    public static <E> EasyList<E> newList(Collection<E> list){
        return EasyList.of(list);
    }

    public static <E> Set<E> newHashSet( E...es){
        return new HashSet<>(Arrays.asList(es));
    }

    /**
     * A null collection makes the HashSet constructor throw NullPointerException.
     */
    public static <E> Set<E> newHashSet( Collection<E> list){
        return new HashSet<>(list);
    }

    public <E> E[] toArray(Collection<E> c,Class<E> t){
        return c.toArray((E[]) Array.newInstance(t, c.size()));
    }

    /**
     * The component type comes from typeEnum.getJavaType(), which has to match E for the cast to
     * hold.
     */
    public <E> E[] toArray(Collection<E> c, TypeEnum typeEnum){
        return c.toArray((E[]) Array.newInstance(typeEnum.getJavaType(), c.size()));
    }
}
