/*
 * MyBatis mapper for User with one hand-written script query and two annotation-built queries that
 * share one filter.
 */
package com.melneren.easy.mybatis.mapper;

import com.melneren.easy.access.domain.User;
import com.melneren.easy.database.annotations.EasySelect;
import com.melneren.easy.mybatis.annotations.EasyMapper;
import com.melneren.easy.web.web.mybatis.AbstractMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@EasyMapper(todo = "")
public interface TestMapper extends AbstractMapper<User> {

    /**
     * The foreach iterates over id.split(','), so an id of "3,5" becomes id in (?, ?) with 3 and 5
     * bound as separate parameters.
     */
    @Select("<script>select * from user where id in <foreach collection=\"id.split(',')\" item=\"item\" open=\"(\" separator=\",\" close=\")\">#{item}</foreach></script>")
    List<User> findlist(@Param("id") String id);

    @EasySelect(tableCls = User.class, results = {"id", "name"}, where = "id in (${id}) and name like '%{name}%'")
    List<User> listUserModel(String id, String name);

    /**
     * Uses the same filter as the overload above, and page = true together with pageNo and
     * pageSize asks for a paged result.
     */
    @EasySelect(tableCls = User.class, results = {"id", "name"}, where = "id in (${id}) and name like '%{name}%'", page = true)
    List<User> listUserModel(String id, String name, Integer pageNo, int pageSize);


}
