/*
 * Spring-registered implementation of UserService whose behaviour is all inherited from
 * AbstractServiceImpl, bound to UserMapper and User.
 */
package com.melneren.easy.test.service.impl;

import com.melneren.easy.test.entity.User;
import com.melneren.easy.test.mapper.UserMapper;
import com.melneren.easy.test.service.UserService;
import com.melneren.easy.web.web.annotations.SpringService;
import com.melneren.easy.web.web.service.impl.AbstractServiceImpl;

@SpringService(todo = "用户表业务实现类")
public class UserServiceImpl extends AbstractServiceImpl<UserMapper, User> implements UserService {

}
