/*
 * Mapper for User with no methods of its own, so all its queries come from AbstractMapper.
 */
package com.melneren.easy.test.mapper;

import com.melneren.easy.mybatis.annotations.EasyMapper;
import com.melneren.easy.test.entity.User;
import com.melneren.easy.web.web.mybatis.AbstractMapper;

@EasyMapper(todo = "用户表Mapper接口")
public interface UserMapper extends AbstractMapper<User> {

}
