/*
 * Collects a method's annotations that either are the target type or carry it as a
 * meta-annotation, so composed annotations count as matches.
 */
package com.melneren.easycore.utils;

import com.melneren.easy.core.reflect.MethodUtils;
import com.melneren.easycore.tool.EasyList;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.ObjectUtils;

public class AnnotationUtil {

    public static List<Annotation> getRealAnnotation(Method thisMethod,Class<? extends Annotation> targetAnnotation)throws Exception{
        EasyList targetAnnotations = EasyList.newList();
        // Annotations are read from the method MethodUtils returns for the declaring class, not
        // from thisMethod itself.
        Method realMethod = MethodUtils.getRealMethod(thisMethod.getDeclaringClass(), thisMethod);
        Annotation[] annotations = realMethod.getAnnotations();
        if (!ObjectUtils.isEmpty(annotations)) {
            for (Annotation annotation : annotations) {
                if (targetAnnotation == annotation.annotationType()) {
                    targetAnnotations.add(annotation);
                } else {
                    // Spring's findAnnotation searches the annotation type's meta-annotations, so
                    // a custom annotation marked with the target is also kept.
                    if (ObjectUtils.isEmpty(AnnotationUtils.findAnnotation(annotation.annotationType(), targetAnnotation))) {
                        continue;
                    }
                    targetAnnotations.add(annotation);
                }
            }
            return targetAnnotations.getList();
        }
        // Null only when there are no annotations at all; annotations without a match give an
        // empty list.
        return null;
    }
}
