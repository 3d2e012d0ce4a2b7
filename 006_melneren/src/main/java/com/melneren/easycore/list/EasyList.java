/*
 * Extends ArrayList with chainable adding, a negated contains, an emptiness check, JSON text from
 * toString and conversion to a typed array; the static newList factories forward to the
 * constructors or to addValue.
 */
package com.melneren.easycore.list;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.annotations.Desc;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class EasyList<E> extends ArrayList<E>{
	private static final long serialVersionUID = 1L;
	public EasyList() {}
	/**
	 * A null collection leaves the list empty instead of failing.
	 */
	public EasyList(Collection<E> column) {
		if(column!=null)addAll(column);
	}
	public EasyList<E> addValue(E...vs) {
		addAll(Arrays.asList(vs));
		return this;
	}
	public boolean without(Object o) {
		return !contains(o);
	}
	public boolean isNotEmpty() {
		return !this.isEmpty();
	}
	public String toString() {
		return JSON.toJSONString(this);
	}
	@SuppressWarnings("unchecked")
	public E[] toArray(Class<E> cls) {
		// Reflection builds an array of the element class sized to the list, so toArray fills it
		// in place; three strings with String.class give a String[3].
		return toArray((E[]) Array.newInstance(cls, this.size()));
	}
	
	@Desc("构造一个空EasyList对象")
	public static <E> EasyList<E> newList(){return new EasyList<E>();}
	public static <E> EasyList<E> newList(E... vs) {return new EasyList<E>().addValue(vs);}
	public static <E> EasyList<E> newList(Collection<E> column) {return new EasyList<E>(column);}
}
