/*
 * Gives AbstractFactoryConfigurer its settings: the inherited scan registers Caller-annotated
 * classes through DefaultFactoryBean and is skipped when the main class carries CallerScan.
 */
package com.melneren.easycore.defaults;

import com.melneren.easycore.annotations.ConfigAnno;
import com.melneren.easycore.defaults.annotations.Caller;
import com.melneren.easycore.defaults.annotations.CallerScan;
import com.melneren.easycore.factory.abstracts.AbstractFactoryConfigurer;

@ConfigAnno(annotationClass = Caller.class, factoryBeanClass = DefaultFactoryBean.class, scanAnnotation = CallerScan.class)
public class DefaultConfigurer extends AbstractFactoryConfigurer {
}
