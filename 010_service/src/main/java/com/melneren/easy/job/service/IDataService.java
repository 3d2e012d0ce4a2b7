/*
 * Declares operations on data addressed by a name (save, remove, edit, fetch one, list and page),
 * passing rows and filters as string-keyed maps.
 */
package com.melneren.easy.job.service;

import com.melneren.easy.database.local.Page;

import java.util.Map;

public interface IDataService {
    Object save(String name, Map<String, Object> data) throws Exception;

    Object remove(String name, Map<String, Object> data) throws Exception;

    /**
     * The filter and the new values arrive as separate maps.
     */
    Object edit(String name, Map<String, Object> where, Map<String, Object> values) throws Exception;

    Object getOne(String name, Map<String, Object> where) throws Exception;

    Object list(String name, Map<String, Object> where) throws Exception;

    Object page(String name, Page<Map<String, Object>> page) throws Exception;
}
