/*
 * Contract for handler beans that DefaultFactoryBean calls with the invoked method and its named
 * arguments.
 */
package com.melneren.easycore.defaults.interfaces;

import com.melneren.easycore.tool.EasyMap;

import java.lang.reflect.Method;

public interface DefaultHandler {
    Object handle(Method method, EasyMap args);
}
