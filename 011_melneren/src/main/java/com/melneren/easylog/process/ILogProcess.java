/*
 * Contract for around-advice handling of an AspectJ join point, with a list-appending default.
 */
package com.melneren.easylog.process;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;

public interface ILogProcess{

    Object doAround(ProceedingJoinPoint point);

    default List<String> addUrl(List<String> urlList){
        // Appends to the caller's list in place, then returns that same list instance.
        urlList.add("demo");
        return urlList;
    }
}
