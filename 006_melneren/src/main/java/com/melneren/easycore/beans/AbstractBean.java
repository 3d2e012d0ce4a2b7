/*
 * Generic base class that gives each subclass a logger named for its runtime class and the list of
 * beans of type T that Spring injects.
 */
package com.melneren.easycore.beans;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AbstractBean<T> {

    protected Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private List<T> beans;


    public List<T> getBeans() {
        return beans;
    }

}
