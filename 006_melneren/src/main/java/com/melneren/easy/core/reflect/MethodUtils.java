/*
 * Reflection helpers for proxy and interception code. They call interface default methods on a
 * proxy, read a method's first generic return argument, and pair parameters with names or call
 * arguments. They also find methods declared on a class or its superclasses. The calls are static
 * and share no state, and both lookup methods recurse up the class hierarchy.
 */
package com.melneren.easy.core.reflect;

import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.map.EasyMap;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.spring.NameDiscover;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public final class MethodUtils {
	public static Object invokeDefaultMethod(Object proxy, Method method, Object[] args) throws Throwable {
		// unreflectSpecial needs a Lookup with private access to the declaring interface, and this
		// constructor builds one. The handle then runs the default body itself instead of
		// dispatching through the proxy again, and bindTo makes proxy the receiver.
		Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class
				.getDeclaredConstructor(Class.class, int.class);
		if (!constructor.isAccessible()) {
			constructor.setAccessible(true);
		}
		Class<?> declaringClass = method.getDeclaringClass();
		return constructor.newInstance(declaringClass, MethodHandles.Lookup.PRIVATE | MethodHandles.Lookup.PROTECTED
				| MethodHandles.Lookup.PACKAGE | MethodHandles.Lookup.PUBLIC).unreflectSpecial(method, declaringClass)
						.bindTo(proxy).invokeWithArguments(args);
	}

	public static boolean isDefaultMethod(Method method) {
		// Masks abstract, public and static and requires only public to remain, so a public
		// abstract method (PUBLIC|ABSTRACT) fails.
		return ((method.getModifiers() & (Modifier.ABSTRACT | Modifier.PUBLIC | Modifier.STATIC)) == Modifier.PUBLIC)
				&& method.getDeclaringClass().isInterface();
	}
	
	public static Type getReturnType(Method method) {
		// For List<String> this returns String, and for Map<K,V> only K; a non-generic return type
		// gives null.
		Type type=method.getGenericReturnType();
		if(type instanceof ParameterizedType) {
			Type[] types=((ParameterizedType)type).getActualTypeArguments();
			if(types.length>0) {
				return types[0];
			}
		}
		return null;
	}
	public static String[] getParameterNames(Method method) {
		return NameDiscover.getParameterNames(method);
	}
	public static Map<String, Parameter> getParamterMap(Method method){
		EasyMap<String, Parameter> parameterMap=Maps.newMap();
		String[] names=getParameterNames(method);
		Parameter[] paramaters=method.getParameters();
		// Names are paired with parameters by index, and equal names keep the last parameter.
		for(int i=0;i<paramaters.length;i++) {
			parameterMap.put(names[i], paramaters[i]);
		}
		return parameterMap;
	}
	/**
	 * Servlet responses and non-HTTP requests are skipped, the parameters of an HTTP request are
	 * added, and Map arguments are flattened, so later keys overwrite earlier ones.
	 */
	public static EasyMap<String, Object> getParamsMap(Method method,Object[] args){
		EasyMap<String, Object> paramsMap=Maps.newMap();
		if(args!=null) {
			Parameter[] paramters=method.getParameters();
			Map<String, Object> paramMap=null;
			Map<String, String[]> parameterMap=null;
			// args is indexed in step with the parameters; request parameters keep their String[]
			// values.
			for(int i=0;i<paramters.length;i++) {
				if((ServletRequest.class.isAssignableFrom(paramters[i].getType())&&!HttpServletRequest.class.isAssignableFrom(paramters[i].getType()))||ServletResponse.class.isAssignableFrom(paramters[i].getType())){
					continue;
				}
				if(Map.class.isAssignableFrom(paramters[i].getType())){
					paramMap=(Map<String, Object>) args[i];
					if(paramMap!=null) {
						paramsMap.putAll(paramMap);
					}
				}else if(HttpServletRequest.class.isAssignableFrom(paramters[i].getType())){
					parameterMap=((HttpServletRequest)args[i]).getParameterMap();
					if(parameterMap!=null) {
						paramsMap.putAll(parameterMap);
					}
				}else {
					paramsMap.put(paramters[i].getName(), args[i]);
				}
			}
		}
		return paramsMap;
	}
	public static Method getRealMethod(Class<?> tClass,Method method) {
		try {
			// Matches the name and exact parameter types on tClass, then on each superclass; if
			// none matches below Object, the method passed in is returned.
			method=tClass.getDeclaredMethod(method.getName(), method.getParameterTypes());
		} catch (Exception e) {
			Class<?> sClass=tClass.getSuperclass();
			if(sClass!=Object.class) {
				method=getRealMethod(sClass, method);
			}
		}
		return method;
	}
	public static Method getOverrideMethod(Class<?> tClass,String name) {
		Method method=null;
		try {
			// Only a no-argument method is found; null is returned when none is declared below
			// Object.
			method=tClass.getDeclaredMethod(name);
		} catch (Exception e) {
			Class<?> sClass=tClass.getSuperclass();
			if(sClass!=Object.class) {
				method=getOverrideMethod(sClass, name);
			}
		}
		return method;
	}
	public static String getHelpfulName(Method method) {
		// For bar on com.x.Foo this gives "com.x.Foo.bar".
		return EasyBuffer.newString(method.getDeclaringClass().getName(),".",method.getName());
	}
}
