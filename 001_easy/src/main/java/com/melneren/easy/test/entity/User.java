/*
 * MyBatis-Plus entity for the user table; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.melneren.easy.test.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户表(user)实体
 */
@Data
@TableName("user")
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates the id on insert.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    private String name;

    private Integer age;
}
