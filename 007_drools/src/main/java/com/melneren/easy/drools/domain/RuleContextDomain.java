/*
 * Empty fact type that the executors create in initContext and that rules match by type.
 */
package com.melneren.easy.drools.domain;

public class RuleContextDomain {

}
