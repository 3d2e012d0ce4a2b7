/*
 * Intercepts methods annotated with EasyCache and caches their results in the shared map under a
 * key built from selected argument values. doAround finds the annotation on the target class's
 * method and builds the key with getCacheKey. It runs the method without caching when there are no
 * keys, no parameters or no matching value. A QUERY returns a stored result, or runs the method
 * and stores what it returns; any other operation removes the key, then runs the method.
 */
package com.melneren.easycache.aop;

import com.melneren.easycache.CacheManager;
import com.melneren.easycache.annotations.EasyCache;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easycore.tool.EasyList;
import com.melneren.easycore.tool.EasyMap;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;
import org.springframework.util.ObjectUtils;

@Aspect
public class EasyCacheAOP extends CacheManager {

    @Pointcut("@annotation(com.melneren.easycache.annotations.EasyCache)")
    public void cache(){}

    @Around("cache()")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
        // A failing call is not answered with this null: the catch prints the trace and throws on.
        Object res = null;
        Signature signature = pjp.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method targetMethod = methodSignature.getMethod();
        Object[] args = pjp.getArgs();
        try {
            // The join point may give the interface method, so resolving it on the target's class
            // finds the annotation and parameter names declared on the implementation.
            Method realMethod = AopUtils.getMostSpecificMethod(targetMethod, pjp.getTarget().getClass());
            EasyCache easyCache = realMethod.getAnnotation(EasyCache.class);
            Parameter[] parameters = realMethod.getParameters();
            String[] keys = easyCache.keys();
            if(ObjectUtils.isEmpty(keys) || ObjectUtils.isEmpty(parameters)){
                return pjp.proceed();
            }
            String cacheKey = getCacheKey(args, keys, parameters);
            if(ObjectUtils.isEmpty(cacheKey)){
                return pjp.proceed();
            }
            // QUERY reads through the cache; any other operation evicts the key before running
            // the method.
            if(easyCache.value() == EasyCache.Operation.QUERY){
                res = getObject(cacheKey);
                // A null result is never served from the cache, since null also means a miss, so
                // such methods run on every call.
                if(res != null){
                    return res;
                }
                res = pjp.proceed();
                addObject(cacheKey, res);
            }else{
                deleObject(cacheKey);
                res = pjp.proceed();
            }
        }catch (Throwable e){
            e.printStackTrace();
            throw e;
        }
        return res;
    }



    // Builds the cache key as "name_value," pairs from the parameters listed in keys
    private String getCacheKey(Object[] args, String[] keys, Parameter[] parameters){
        EasyList list = EasyList.newList(keys);
        EasyBuffer buffer = EasyBuffer.newBuffer();
        EasyMap easyMap = null;
        Map map = null;
        String paramName = null;
        // Pairs follow parameter order, not the order of keys; names come from reflection, which
        // gives arg0, arg1 and so on unless the class was compiled with -parameters.
        for(int i=0; i<parameters.length; i++){
            paramName = parameters[i].getName();
            if(list.have(paramName)){
                buffer.append(paramName, "_", args[i]).append(",");
            }else if(EasyMap.class.isAssignableFrom(parameters[i].getType()) && args[i] != null){
                easyMap = (EasyMap) args[i];
                if(easyMap.haveKey(paramName)){
                    buffer.append(paramName, "_", easyMap.get(paramName)).append(",");
                }
            }else if(Map.class.isAssignableFrom(parameters[i].getType()) && args[i] != null){
                map = (Map) args[i];
                if(map.containsKey(paramName)){
                    buffer.append(paramName, "_", map.get(paramName)).append(",");
                }
            }
        }
        // Example: with keys {"id"}, calling find(Long id, String name) with (5, "x") appends only
        // id_5 before clearEnd; when nothing matches, the empty result makes doAround skip
        // caching.
        return buffer.clearEnd();
    }
}
