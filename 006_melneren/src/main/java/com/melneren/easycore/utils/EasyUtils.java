/*
 * Joins the entries of maps, lists and arrays into one separated string, and changes the case of a
 * string's first letter, building each result with EasyBuffer.
 */
package com.melneren.easycore.utils;

import com.melneren.easy.core.tool.EasyBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EasyUtils {

  public static String toString(Map<?, ?> map, String separator){
    EasyBuffer sb = new EasyBuffer();
    for (Object key : map.keySet()){
      sb.append(key).append("=").append(map.get(key)).append(separator);
    }
    // Each item is followed by the separator, so the separator's length is passed to clearEnd for
    // the last one; for example, the list [a, b] with "," builds "a,b," before that call.
    return sb.clearEnd(separator.length());
  }

  public static String toString(Map<?, ?> map){
    return toString(map, ",");
  }

  public static String toString(List<?> es, String separator){
    EasyBuffer sb = new EasyBuffer();
    for (Object e : es){
      sb.append(e).append(separator);
    }
    return sb.clearEnd(separator.length());
  }

  public static String toString(List<?> es){
    return toString(es, ",");
  }

  public static String toString(Object[] es, String separator){
    // The array is copied into a list so that it takes the same path as the list overload.
    return toString(new ArrayList(Arrays.asList(es)), separator);
  }

  public static String toString(Object[] es){
    return toString(es, ",");
  }

  /**
   * An empty string throws StringIndexOutOfBoundsException from substring(0, 1), and a null string
   * throws NullPointerException.
   */
  public static String toLowCase(String s){
    return EasyBuffer.wrapper(s.substring(0, 1).toLowerCase(),
            s.substring(1));
  }

  public static String toUpFirst(String s){
    return EasyBuffer.wrapper(s.substring(0, 1).toUpperCase(),
            s.substring(1));
  }
}
