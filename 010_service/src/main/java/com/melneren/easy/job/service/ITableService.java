/*
 * Declares one operation that takes a TableEntity to create a table.
 */
package com.melneren.easy.job.service;

import com.melneren.easy.core.sql.TableEntity;

public interface ITableService {

    Object create(TableEntity tableEntity) throws Exception;

}
