/*
 * Reads documentation for Spring MVC handler methods. ApiReader calls getPath and getHttpMethod to
 * decide whether a method is an endpoint, then calls the apply methods to fill its operation; both
 * look at merged Spring mapping annotations on the method and its class. Parameters come first
 * from @ApiImplicitParams through the superclass, then from the method signature, skipping names
 * already present.
 */
package com.melneren.easy.api.extension;

import io.swagger.annotations.Api;
import io.swagger.converter.ModelConverters;
import io.swagger.models.Operation;
import io.swagger.models.parameters.AbstractSerializableParameter;
import io.swagger.models.parameters.BodyParameter;
import io.swagger.models.parameters.HeaderParameter;
import io.swagger.models.parameters.Parameter;
import io.swagger.models.parameters.PathParameter;
import io.swagger.models.parameters.QueryParameter;
import io.swagger.servlet.ReaderContext;
import io.swagger.servlet.extensions.ServletReaderExtension;
import io.swagger.util.ParameterProcessor;
import io.swagger.util.PathUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.MethodParameter;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.core.annotation.SynthesizingMethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ValueConstants;

/**
 * 默认的API文档读取扩展：路径、请求方式与参数取自Spring的@RequestMapping（含@GetMapping等）及参数注解，
 * 说明、标签、响应等取自swagger注解（@Api、@ApiOperation、@ApiImplicitParams、@ApiResponses）
 */
public class ApiReaderExtension extends ServletReaderExtension implements ReaderExtension {

    /**
     * One discoverer is shared by all calls; it finds parameter names from compiled metadata when
     * no annotation gives one.
     */
    private static final ParameterNameDiscoverer NAMES = new DefaultParameterNameDiscoverer();

    /**
     * @Api(hidden = true)的类不读取
     */
    @Override
    public boolean isReadable(ReaderContext context) {
        Api api = context.getCls().getAnnotation(Api.class);
        // A class without @Api is readable; a hidden one is read only when the context asks for
        // hidden classes.
        return api == null || context.isReadHidden() || !api.hidden();
    }

    /**
     * 类与方法上@RequestMapping的路径，方法没有@RequestMapping时为null（不是接口）
     */
    @Override
    public String getPath(ReaderContext context, Method method) {
        // findMergedAnnotation turns @GetMapping and the like into a RequestMapping with aliases
        // resolved, so path and method are read the same way for all of them.
        RequestMapping methodMapping = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
        if (methodMapping == null) {
            return null;
        }
        RequestMapping clsMapping = AnnotatedElementUtils.findMergedAnnotation(context.getCls(), RequestMapping.class);
        // Only the first path of the class and of the method is used, so a mapping with several
        // paths is documented once, under its first. The parent path comes from the context;
        // ApiReader passes an empty one.
        return PathUtils.collectPath(context.getParentPath(), clsMapping == null || clsMapping.path().length == 0 ? null : clsMapping.path()[0],
                methodMapping.path().length == 0 ? null : methodMapping.path()[0]);
    }

    /**
     * 取@ApiOperation的httpMethod，其次@RequestMapping的第一个请求方式，都没有时为get
     */
    @Override
    public String getHttpMethod(ReaderContext context, Method method) {
        // The superclass result, taken from @ApiOperation, wins when present.
        String httpMethod = super.getHttpMethod(context, method);
        RequestMapping mapping = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
        // Without a mapping the method is not an endpoint, so the superclass result, possibly
        // null, is returned as is.
        if (httpMethod != null || mapping == null) {
            return httpMethod;
        }
        // The enum name is lower-cased, so @PostMapping gives POST and then "post"; a
        // @RequestMapping without method, which accepts every method, is documented as "get".
        return mapping.method().length == 0 ? "get" : mapping.method()[0].name().toLowerCase();
    }

    /**
     * 无标签时以类名为标签
     */
    @Override
    public void applyTags(ReaderContext context, Operation operation, Method method) {
        super.applyTags(context, operation, method);
        // The fallback tag is the simple class name, so a class named UserController gets the tag
        // UserController.
        if (operation.getTags() == null || operation.getTags().isEmpty()) {
            operation.tag(context.getCls().getSimpleName());
        }
    }

    /**
     * 先取@ApiImplicitParams，再按其未列出的方法参数：@RequestBody为body参数，@PathVariable为path参数，@RequestHeader为header参数，其余为query参数（类型取自参数类型）
     */
    @Override
    public void applyImplicitParameters(ReaderContext context, Operation operation, Method method) {
        super.applyImplicitParameters(context, operation, method);
        for (int i = 0; i < method.getParameterCount(); i++) {
            // The synthesizing variant resolves @AliasFor, so @RequestParam("x") reports name() as
            // "x".
            MethodParameter methodParameter = new SynthesizingMethodParameter(method, i);
            // Must be set before getParameterName, which otherwise cannot find the name.
            methodParameter.initParameterNameDiscovery(NAMES);
            Parameter parameter;
            String name = null;
            // The first matching annotation wins in the order body, path, header; anything else,
            // annotated or not, becomes a query parameter.
            if (methodParameter.hasParameterAnnotation(RequestBody.class)) {
                parameter = new BodyParameter();
            } else if (methodParameter.hasParameterAnnotation(PathVariable.class)) {
                parameter = new PathParameter();
                name = methodParameter.getParameterAnnotation(PathVariable.class).name();
            } else if (methodParameter.hasParameterAnnotation(RequestHeader.class)) {
                parameter = new HeaderParameter();
                name = methodParameter.getParameterAnnotation(RequestHeader.class).name();
            } else {
                parameter = new QueryParameter();
                RequestParam requestParam = methodParameter.getParameterAnnotation(RequestParam.class);
                name = requestParam == null ? null : requestParam.name();
                // Required only when @RequestParam is required and has no default value;
                // @RequestParam(defaultValue = "1") int pageNum is optional, and a parameter
                // without @RequestParam is always optional.
                parameter.setRequired(requestParam != null && requestParam.required() && ValueConstants.DEFAULT_NONE.equals(requestParam.defaultValue()));
            }
            // An empty annotation name falls back to the discovered parameter name.
            String parameterName = name == null || name.isEmpty() ? methodParameter.getParameterName() : name;
            // @ApiImplicitParams已列出的参数不再添加
            if (operation.getParameters().stream().anyMatch(added -> parameterName.equals(added.getName()))) {
                continue;
            }
            parameter.setName(parameterName);
            // Query, path and header parameters get a property built from the generic type; a body
            // parameter gets none here.
            if (parameter instanceof AbstractSerializableParameter) {
                ((AbstractSerializableParameter<?>) parameter).setProperty(ModelConverters.getInstance().readAsProperty(method.getGenericParameterTypes()[i]));
            }
            // Applies swagger annotations on the parameter such as @ApiParam; the result may be a
            // different instance or null, which the check below handles.
            parameter = ParameterProcessor.applyAnnotations(context.getSwagger(), parameter, method.getGenericParameterTypes()[i],
                    Arrays.asList(methodParameter.getParameterAnnotations()));
            // body参数的required在applyAnnotations之后按@RequestBody设置
            if (parameter instanceof BodyParameter) {
                // Overrides whatever applyAnnotations set, so @RequestBody(required = false)
                // documents an optional body.
                parameter.setRequired(methodParameter.getParameterAnnotation(RequestBody.class).required());
            }
            if (parameter != null) {
                operation.parameter(parameter);
            }
        }
    }
}
