/*
 * Contract for around-advice handlers that take an AspectJ join point and return its result.
 */
package com.melneren.easyweb.aop.interfaces;

import org.aspectj.lang.ProceedingJoinPoint;

public interface WebProcess {
    /**
     * No checked exceptions are declared, so implementations must catch Throwable thrown by
     * proceed().
     */
    Object doAround(ProceedingJoinPoint joinPoint);
}
