/*
 * Wraps an ArrayList of objects with chaining add methods, membership and emptiness checks, and
 * typed views. get, getList and split cast elements to the caller's type without checking. Static
 * newList factories build instances from nothing, one object, an array, strings or a collection.
 */
package com.melneren.easycore.tool;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.annotations.Desc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class EasyList {
	
	private List<Object> list;
	
	public EasyList() {
		super();
		if(list==null)list = new ArrayList<Object>();
	}
	
	public EasyList(Collection<?> c) {
		super();
		list = new ArrayList<>();
		if(list!=null)list.addAll(c);
	}
	
	public EasyList(Set<Object> set) {
		this();
		this.list = new ArrayList<Object>(set);
	}
	
	public EasyList(Object[] os) {
		this();
		add(os);
	}
	
	public EasyList(String ...es) {
		this();
		add(es);
	}

	@Desc("添加元素") 
	public EasyList add(Object o) {
		list.add(o);
		return this;
	}
	
	@Desc("添加元素") 
	public EasyList add(Object[] os) {
		for (Object o : os) {
			list.add(o);
		}
		return this;
	}
	
	@Desc("添加元素") 
	public EasyList add(String ...es) {
		for (Object e : es) {
			list.add(e);
		}
		return this;
	}
	
	public EasyList addAll(List<?> es) {
		list.addAll(es);
		return this;
	}
	
	@Desc("获取元素") 
	@SuppressWarnings("unchecked")
	public <T> T get(int i) {
		// Out-of-range indexes still throw from list.get; the cast is unchecked, so a wrong T
		// fails only where the result is used.
		return list==null||list.get(i)==null?null:(T)list.get(i);
	}
	
	@Desc("删除元素") 
	public boolean delete(Object e) {
		return list.remove(e);
	}
	
	@Desc("判断是否包含元素") 
	public boolean have(Object o) {
		return list.contains(o);
	}
	@Desc("判断是否不包含元素") 
	public boolean without(Object o) {
		return !list.contains(o);
	}
	
	@Desc("是否包含至少一个元素") 
	public boolean isEmpty() {
		return list==null||list.isEmpty();
	}
	
	@Desc("是否不包含任何元素") 
	public boolean isNotEmpty() {
		return !isEmpty();
	}
	
	@Desc("元素数量") 
	public int size() {
		return list.size();
	}
	
	@Desc("返回list对象") 
	@SuppressWarnings("unchecked")
	public <T> List<T> getList(){
		// Both branches return a new list, never the backing list, so changes to the result do not
		// affect this object.
		if(this.size()>0) {
			List<T> tmp = new ArrayList<>();
			for (Object e : list) {
				tmp.add((T) e);
			}
			return tmp;
		}
		return new ArrayList<>();
	}
	
	@Desc("清空") 
	public EasyList clear() {
		list.clear();
		return this;
	}
	
	@Override
	public String toString() {
		return JSON.toJSONString(list.toString());
	}

	public <T> T[] toArray(T[] tArray) {
		return list.toArray(tArray);
	} 
	
	@SuppressWarnings("unchecked")
	@Desc("分割")
	public <T> List<T> split(int start,int end){
		List<T> tmp = new ArrayList<>();
		// end is exclusive and both bounds are clipped by size, e.g. start 2 and end 5 on four
		// elements yield indexes 2 and 3.
		for (int i = start; i < list.size()&&i<end; i++) {
			tmp.add((T)list.get(i));
		}
		return tmp;
	}
	
	@Desc("构造一个空EasyList对象") 
	public static EasyList newList() {
		return new EasyList();
	}
	
	public static EasyList newList(Object[] os) {
		return new EasyList().add(os);
	}
	
	/**
	 * A single String argument such as newList("a") resolves here rather than to the String
	 * varargs form, giving the same one-element list.
	 */
	public static EasyList newList(Object o) {
		return new EasyList().add(o);
	}
	
	public static EasyList newList(String ...es) {
		return new EasyList(es);
	}
	public static EasyList newList(Collection<?> c) {
		return new EasyList(c);
	}
	
	
}
