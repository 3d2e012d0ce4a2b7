/*
 * Turns registered interface classes into Swagger paths. read takes the ReaderExtension beans
 * sorted by priority and reads every public method of each class with a fresh context. For each
 * method, the first extension giving a path and the first giving an HTTP method fix where the
 * operation goes, and each readable extension from then on adds content to one Operation. Methods
 * lacking either a path or an HTTP method are dropped; the rest are stored under their path,
 * sharing it with other methods on the same URL.
 */
package com.melneren.easy.api.reader;

import com.melneren.easy.api.extension.ReaderExtension;
import com.melneren.easy.core.utils.SpringUtils;

import io.swagger.models.Operation;
import io.swagger.models.Path;
import io.swagger.models.Response;
import io.swagger.models.Swagger;
import io.swagger.servlet.ReaderContext;
import io.swagger.util.PathUtils;
import io.swagger.util.ReflectionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API文档读取：用上下文中的ReaderExtension（按优先级）读取接口类的各方法，写入Swagger的paths
 */
public final class ApiReader {

    /**
     * @param interfaceMapRef 接口类 -> Bean
     * @param swagger 文档
     */
    public static void read(Map<Class<?>, Object> interfaceMapRef, Swagger swagger) {
        // Extensions are fetched from the context on every call, so beans registered later take
        // part.
        List<ReaderExtension> extensions = new ArrayList<>(SpringUtils.getBeansOfType(ReaderExtension.class).values());
        // Ascending priority: an extension with priority 0 runs before one with priority 10.
        extensions.sort(Comparator.comparingInt(ReaderExtension::getPriority));
        for (Class<?> cls : interfaceMapRef.keySet()) {
            // Per class: no parent path or HTTP method, hidden classes not read, and empty
            // inherited consumes, produces, tags and parameters.
            ReaderContext context = new ReaderContext(swagger, cls, "", null, false, new ArrayList<>(),
                    new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            // getMethods includes public inherited methods such as those of Object; they drop out
            // later when no extension gives them a path.
            for (Method method : cls.getMethods()) {
                if (!ReflectionUtils.isOverriddenMethod(method, cls)) {
                    read(context, extensions, method);
                }
            }
        }
    }

    /**
     * 路径与请求方式取第一个给出它们的扩展，其余内容由可读取该类的各扩展依次补充
     */
    private static void read(ReaderContext context, List<ReaderExtension> extensions, Method method) {
        Operation operation = new Operation();
        String operationPath = null;
        String httpMethod = null;
        for (ReaderExtension extension : extensions) {
            // Path and HTTP method are each kept from the first extension that returns non-null
            // and are not asked again.
            if (operationPath == null) {
                operationPath = extension.getPath(context, method);
            }
            if (httpMethod == null) {
                httpMethod = extension.getHttpMethod(context, method);
            }
            // If extension A gives only a path and B then gives "post", A adds nothing while B and
            // the later ones fill the operation; an unreadable extension adds nothing even when
            // both are known.
            if (operationPath == null || httpMethod == null || !extension.isReadable(context)) {
                continue;
            }
            extension.setDeprecated(operation, method);
            extension.applyConsumes(context, operation, method);
            extension.applyProduces(context, operation, method);
            extension.applyOperationId(operation, method);
            extension.applySummary(operation, method);
            extension.applyDescription(operation, method);
            extension.applySchemes(context, operation, method);
            extension.applySecurityRequirements(context, operation, method);
            extension.applyTags(context, operation, method);
            extension.applyResponses(context, operation, method);
            extension.applyImplicitParameters(context, operation, method);
            extension.applyExtensions(context, operation, method);
            for (int i = 0; i < method.getParameterCount(); i++) {
                extension.applyParameters(context, operation, method.getGenericParameterTypes()[i], method.getParameterAnnotations()[i]);
            }
        }
        if (operationPath == null || httpMethod == null) {
            // Not an endpoint, so nothing is written to the document.
            return;
        }
        // Guarantees each operation has at least a default response.
        if (operation.getResponsesObject() == null) {
            operation.defaultResponse(new Response().description("successful operation"));
        }
        // The map PathUtils fills while parsing is thrown away; only the parsed path is used.
        String parsedPath = PathUtils.parsePath(operationPath, new HashMap<>());
        Path path = context.getSwagger().getPath(parsedPath);
        // A Path already created by another method is reused, so get and post on one URL share it.
        if (path == null) {
            path = new Path();
            context.getSwagger().path(parsedPath, path);
        }
        // Lower-casing matches Path's operation names; a second operation with the same path and
        // method replaces the first.
        path.set(httpMethod.toLowerCase(), operation);
    }
}
