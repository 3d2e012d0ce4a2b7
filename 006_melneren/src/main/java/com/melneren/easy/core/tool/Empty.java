/*
 * Emptiness checks that count null as empty: each isEmpty overload asks Null.isNull first, then
 * applies its own test, and each isNotEmpty negates the matching isEmpty.
 */
package com.melneren.easy.core.tool;

import com.melneren.easy.core.list.Lists;
import com.melneren.easy.core.map.Maps;

import java.util.Collection;
import java.util.Map;

/**
 * 空或null判断工具<br/>
 * 注意：此方法会把空字符串""当成空
 */
final public class Empty {
	
	/**
	 * Only an equal String matches, so " " or an empty StringBuilder counts as non-empty.
	 */
	private static final String EMPTY = "";

	/**
	 * Picked when no narrower overload fits the static type, so an empty list held as Object is
	 * reported non-empty.
	 */
	public static boolean isEmpty(Object reference) {
		return Null.isNull(reference) || EMPTY.equals(reference);
	}

	public static boolean isNotEmpty(Object reference) {
		return !isEmpty(reference);
	}

	/**
	 * Takes calls with several loose arguments, so isEmpty(1, 2) is false, while isEmpty() with
	 * none is true.
	 */
	public static <E> boolean isEmpty(E... reference) {
		return Null.isNull(reference) || reference.length == 0;
	}

	public static <E> boolean isNotEmpty(E... reference) {
		return !isEmpty(reference);
	}

	public static boolean isEmpty(Collection<?> reference) {
		return Null.isNull(reference) || reference.size() == 0;
	}

	public static boolean isNotEmpty(Collection<?> reference) {
		return !isEmpty(reference);
	}

	public static boolean isEmpty(Map<?, ?> reference) {
		return Null.isNull(reference) || reference.size() == 0;
	}

	public static boolean isNotEmpty(Map<?, ?> reference) {
		return !isEmpty(reference);
	}

	/**
	 * Prints each overload's result for a manual check.
	 */
	public static void main(String[] args) {
		System.out.println(Empty.isEmpty(""));
		System.out.println(Empty.isEmpty(1));
		System.out.println(Empty.isEmpty(1, 2));
		System.out.println(Empty.isEmpty(Lists.newList()));
		System.out.println(Empty.isEmpty(Lists.newList(1, 2)));
		System.out.println(Empty.isEmpty(Maps.newMap()));
		System.out.println(Empty.isEmpty(Maps.newMap(1, 2)));
		System.out.println(Empty.isNotEmpty(""));
		System.out.println(Empty.isNotEmpty(1));
		System.out.println(Empty.isNotEmpty(1, 2));
		System.out.println(Empty.isNotEmpty(Lists.newList()));
		System.out.println(Empty.isNotEmpty(Lists.newList(1, 2)));
		System.out.println(Empty.isNotEmpty(Maps.newMap()));
		System.out.println(Empty.isNotEmpty(Maps.newMap(1, 2)));
	}
}
