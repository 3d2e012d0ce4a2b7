/*
 * Generic MyBatis-Plus mapper base that inherits BaseMapper's CRUD methods and adds none.
 */
package com.melneren.easyweb.web.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface AbstractMapper<T> extends BaseMapper<T> {
}
