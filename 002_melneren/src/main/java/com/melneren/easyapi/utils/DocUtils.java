/*
 * Builds a JavaParser annotation node from an annotation class and a map of member names to string
 * literals.
 */
package com.melneren.easyapi.utils;

import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.Name;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.github.javaparser.ast.expr.StringLiteralExpr;
import com.melneren.easycore.map.EasyMap;

import java.util.Map;

public class DocUtils {

    /**
     * Returns the node itself rather than its text, so the result can go into an
     * ArrayInitializerExpr inside another annotation. The annotation name is the simple class
     * name.
     */
    public static AnnotationExpr createNormalAnnotation(Class<?> annoationCls, EasyMap<String, StringLiteralExpr> values) {
        NodeList<MemberValuePair> nodeList = new NodeList<>();
        for (Map.Entry<String, StringLiteralExpr> value : values.entrySet()) {
            nodeList.add(new MemberValuePair(value.getKey(), value.getValue()));
        }
        return new NormalAnnotationExpr(new Name(annoationCls.getSimpleName()), nodeList);
    }
}
