/*
 * Holds one parameter's type, name and annotations, and finds an annotation among them by its
 * type.
 */
package com.melneren.easy.core.tool;

import com.melneren.easy.core.annotations.SpringBean;

import java.lang.annotation.Annotation;

public class Parameter{

    private Class<?> cls;
    private String name;
    private Annotation[] annotations;

    public Parameter(Class<?> cls, String name, Annotation[] annotations) {
        this.cls = cls;
        this.name = name;
        this.annotations = annotations;
    }

    public Class<?> getType(){
        return cls;
    }

    public String getName(){
        return name;
    }

    public <A extends Annotation> A getAnnotation(Class<A> cls){
        for(Annotation annotation : annotations){
            // isAssignableFrom lets the requested annotation interface match the instance's
            // implementing class, so the first match in array order is returned; null if none
            // match or the array is empty.
            if(cls == annotation.getClass() || cls.isAssignableFrom(annotation.getClass())){
                return (A) annotation;
            }
        }
        return null;
    }

    public static void main(String[] args){
        // Prints the assignability check in each direction.
        System.out.println(SpringBean.class.isAssignableFrom(Annotation.class));
        System.out.println(Annotation.class.isAssignableFrom(SpringBean.class));
    }

}
