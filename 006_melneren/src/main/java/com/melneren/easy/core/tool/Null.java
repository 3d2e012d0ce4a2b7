/*
 * Reference null checks on which Empty builds; isNotNull negates isNull.
 */
package com.melneren.easy.core.tool;

/**
 * null判断工具
 */
final public class Null {
	
	public static boolean isNull(Object reference) {
		return null == reference;
	}
	
	public static boolean isNotNull(Object reference) {
		return !isNull(reference);
	}
}
