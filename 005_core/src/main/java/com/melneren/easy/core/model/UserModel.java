package com.melneren.easy.core.model;

import lombok.Data;

/**
 * 用户模型
 */
@Data
public class UserModel {
    /**
     * 编号
     */
    private String id;
    /**
     * 姓名
     */
    private String name;
    /**
     * 年龄
     */
    private int age;
}
