/*
 * Service contract for User, typed to UserMapper, adding nothing beyond AbstractService.
 */
package com.melneren.easy.test.service;

import com.melneren.easy.test.entity.User;
import com.melneren.easy.test.mapper.UserMapper;
import com.melneren.easy.web.web.service.AbstractService;

public interface UserService extends AbstractService<UserMapper, User> {
}
