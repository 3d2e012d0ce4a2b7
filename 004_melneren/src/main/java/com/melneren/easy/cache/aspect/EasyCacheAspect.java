/*
 * Intercepts every method carrying EasyCache and routes it through CacheUtils. The around advice
 * reads the annotation from the target class's method and builds a key from the named arguments. A
 * QUERY call then returns a cached result or runs the method and stores what it returns; a SAVE
 * call evicts the key and then runs the method. When no key can be built, the method simply runs
 * uncached.
 */
package com.melneren.easy.cache.aspect;

import com.melneren.easy.cache.annotations.EasyCache;
import com.melneren.easy.cache.utils.CacheUtils;
import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.list.EasyList;
import com.melneren.easy.core.list.Lists;
import com.melneren.easy.core.loggers.Logger;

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
@SpringBean(todo = "缓存切面")
public class EasyCacheAspect {

    @Pointcut("@annotation(com.melneren.easy.cache.annotations.EasyCache)")
    public void cache() {}

    @Around("cache()")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable{
        Object res = null;
        Signature signature = pjp.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method targetMethod = methodSignature.getMethod();
        Object[] args = pjp.getArgs();
        try {
            // The intercepted method may be declared on an interface; resolving it on the target's
            // class lets the annotation and parameter names be read from the implementation.
            Method realMethod = AopUtils.getMostSpecificMethod(targetMethod, pjp.getTarget().getClass());
            EasyCache easyCache = realMethod.getAnnotation(EasyCache.class);
            Parameter[] parameters = realMethod.getParameters();
            String[] keys = easyCache.keys();

            // With no key names or a parameterless method there is nothing to key on, so the call
            // runs without caching.
            if(ObjectUtils.isEmpty(keys) || ObjectUtils.isEmpty(parameters)){
                return pjp.proceed();
            }

            String cacheKey = getCacheKey(args, keys, parameters);
            // An empty key means no parameter matched the key names, so the call bypasses the
            // cache.
            if(ObjectUtils.isEmpty(cacheKey)){
                return pjp.proceed();
            }

            if(easyCache.value() == EasyCache.Operation.QUERY){
                //获取缓存
                res = CacheUtils.get(cacheKey);
                // A null from the cache counts as a miss, so a method that returns null runs on
                // every call.
                if(res == null){
                    res = pjp.proceed();
                    CacheUtils.put(cacheKey, res);
                }
            }else {
                //清空缓存
                CacheUtils.remove(cacheKey);
                res = pjp.proceed();
            }
        }catch (Throwable e){
            // Any failure, including one thrown by the method itself, is logged and thrown on to the
            // caller.
            Logger.err(pjp.getTarget().getClass(), e);
            throw e;
        }
        return res;
    }

    /**
     * Builds the key in parameter order from name_value: segments. A parameter listed in keys
     * contributes its own argument; an unlisted Map parameter contributes the entry stored under
     * that parameter's own name. For example, keys {"id"} on find(Long id) called with 7 gives
     * id_7: before clearEnd. Names come from reflection, so without compiled parameter names they
     * read arg0, arg1 and never match.
     */
    private String getCacheKey(Object[] args, String[] keys, Parameter[] parameters){
        EasyList<String> list = Lists.newList(keys);
        EasyBuffer buffer = EasyBuffer.newBuffer();

        String paramName = null;
        Map<?, ?> map = null;
        for(int i = 0; i < parameters.length; i++){
            paramName = parameters[i].getName();
            if(list.contains(paramName)){
                buffer.append(paramName, "_", args[i]).append(":");
            }else if(args[i] != null && Map.class.isAssignableFrom(parameters[i].getType())){
                map = (Map<?, ?>) args[i];
                if(map.containsKey(paramName)){
                    buffer.append(paramName, "_", map.get(paramName)).append(":");
                }
            }
        }
        return buffer.clearEnd();
    }
}
