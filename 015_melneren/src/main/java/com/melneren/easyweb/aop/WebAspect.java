/*
 * Wraps every method carrying SpringMapping, RequestMapping, PostMapping or GetMapping so that
 * calls can be logged through the inherited AbstractLogAspect helpers. A request whose URI is
 * empty or in the ignore list passes straight through. When both the target class has
 * SpringController and the resolved method has SpringMapping, their flags decide whether to log,
 * and whether a non-null result is turned into a JSON string. The ignore list is rebuilt when the
 * application context is refreshed.
 */
package com.melneren.easyweb.aop;

import com.melneren.easy.core.event.IHandlerOnRefreshed;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easycore.utils.JSONUtils;
import com.melneren.easy.core.reflect.MethodUtils;
import com.melneren.easylog.aspect.AbstractLogAspect;
import com.melneren.easy.swagger.annotations.SpringController;
import com.melneren.easy.swagger.annotations.SpringMapping;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
public class WebAspect extends AbstractLogAspect implements IHandlerOnRefreshed {

    /**
     * 忽略URL
     */
    private List<String> urls = new ArrayList<>();

    /**
     * 监听
     */
    @Pointcut("@annotation(com.melneren.easy.swagger.annotations.SpringMapping)||@annotation(org.springframework.web.bind.annotation.RequestMapping)" +
            "||@annotation(org.springframework.web.bind.annotation.PostMapping)||@annotation(org.springframework.web.bind.annotation.GetMapping)")
    public void webAspect() {
    }

    /**
     * 拦截请求，打印URL、参数和返回值
     *
     * @param pjp 切入点
     * @return 返回结果
     */
    @Around("webAspect()")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
        // Needs a servlet request bound to the current thread; the attributes come from
        // RequestContextHolder.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String url = request.getRequestURI();
        // An empty URI or one in the ignore list skips logging and JSON conversion entirely.
        if ( !Ops.isEmpty(url) && !this.urls.contains(url)) {
            Object res = null;
            Signature signature = pjp.getSignature();
            MethodSignature methodSignature = (MethodSignature) signature;
            Method targetMethod = methodSignature.getMethod();
            Class<?> realClass = pjp.getTarget().getClass();
            SpringController springController = realClass.getAnnotation(SpringController.class);
            // Annotations are read from the method resolved on the target's own class, not from
            // the signature's method.
            Method realMethod = MethodUtils.getRealMethod(realClass, targetMethod);
            SpringMapping springMapping = realMethod.getAnnotation(SpringMapping.class);
            // Without either annotation the call goes through doProcess, and its result is
            // returned unchanged.
            if (springController == null || springMapping == null) {
                return doProcess(pjp, realClass, realMethod);
            } else {
                if (springController.openLog() && springMapping.isLog()) {
                    String[] todos = springMapping.todo();
                    res = doPrint(pjp, realClass, realMethod, todos);
                } else {
                    res = doProcess(pjp, realClass, realMethod);
                }
                // A result whose lowercased class name contains "json" (e.g. JSONObject) is
                // returned as-is, while a List is serialized to a string.
                if (res != null && springController.isJson() && !res.getClass().getName().toLowerCase().contains("json")) {
                    res = JSONUtils.toJSONString(res);
                }
                return res;
            }
        } else {
            return pjp.proceed();
        }
    }


    @Override
    public void doOnRefreshed(ApplicationContext context) throws Exception {
        // logProcess is inherited, and its addUrl result replaces the list.
        if (logProcess != null) {
            this.urls = logProcess.addUrl(urls);
        }
        // These two paths are appended on every refresh, so repeated refreshes add duplicates,
        // which contains tolerates.
        this.urls.add("/error");
        this.urls.add("/swagger-resources");
    }
}
