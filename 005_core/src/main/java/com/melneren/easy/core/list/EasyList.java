/*
 * An ArrayList with chained adding, negated contains and isEmpty checks, conversion to an array
 * typed at runtime, and fastjson JSON for toString. The static of methods build an instance that
 * is empty, filled from varargs, or copied from a collection.
 */
package com.melneren.easy.core.list;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * 功能与ArrayList一样，进行更多的业务拓展实现<p>
 */
public class EasyList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    public EasyList(){
        super();
    }

    /**
     * A null collection gives an empty list instead of failing.
     */
    public EasyList(Collection<E> c){
        if(c != null)
            this.addAll(c);
    }

    public EasyList<E> addValue(E... es){
        this.addAll(Arrays.asList(es));
        return this;
    }

    public boolean without(Object o){
        return !this.contains(o);
    }

    public boolean isNotEmpty() {
        return !this.isEmpty();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Array.newInstance makes an array of component type t with exactly size() slots, so toArray
     * fills that array and returns it.
     */
    public E[] toArray(Class<E> t){
        return this.toArray((E[]) Array.newInstance(t, this.size()));
    }

    public static <E> EasyList<E> of(){
        return new EasyList<>();
    }

    public static <E> EasyList<E> of(E... es){
        return new EasyList<E>().addValue(es);
    }

    public static <E> EasyList<E> of(Collection<E> list){
        return new EasyList<E>(list);
    }

}
