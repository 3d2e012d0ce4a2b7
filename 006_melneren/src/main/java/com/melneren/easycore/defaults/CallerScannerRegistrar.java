/*
 * Configures AbstractScannerRegistrar through ConfigAnno with Caller as the annotation to
 * register, CallerScan as the scan annotation and DefaultFactoryBean as the factory; it adds no
 * code of its own.
 */
package com.melneren.easycore.defaults;

import com.melneren.easycore.annotations.ConfigAnno;
import com.melneren.easycore.defaults.annotations.Caller;
import com.melneren.easycore.defaults.annotations.CallerScan;
import com.melneren.easycore.factory.abstracts.AbstractScannerRegistrar;

@ConfigAnno(annotationClass = Caller.class, factoryBeanClass = DefaultFactoryBean.class, scanAnnotation = CallerScan.class)
public class CallerScannerRegistrar extends AbstractScannerRegistrar {
}
