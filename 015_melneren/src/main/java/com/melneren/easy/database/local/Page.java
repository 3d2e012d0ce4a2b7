package com.melneren.easy.database.local;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 分页结果：当前页的数据及总条数
 */
@Getter
@AllArgsConstructor
public class Page<T> {

    /**当前页的数据*/
    private List<T> data;

    /**总条数*/
    private long total;
}
