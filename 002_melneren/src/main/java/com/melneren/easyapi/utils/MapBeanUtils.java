/*
 * Declares an empty class with no fields or methods, so it has no behavior.
 */
package com.melneren.easyapi.utils;

@SuppressWarnings("all")
public class MapBeanUtils {

}
