/*
 * Declares a Map from keys to EasyLists with extra per-key value operations; create returns a new
 * DefaultEasyTable.
 */
package com.melneren.easycore.tool;

import java.util.List;
import java.util.Map;

/**
 * 数据表接口
 */
public interface EasyTable extends Map<Object, EasyList> {

    boolean addValue(Object key, Object value);

    /**
     * A call with one value resolves to the boolean form above.
     */
    void addValue(Object key, Object... values);

    void addValues(Object key, Object[] values);

    <T> List<T> getList(Object key);

    void setValues(Object key, List<?> values);

    boolean haveValue(Object key, Object value);

    @Override
    boolean remove(Object key, Object value);

    boolean noEmpty();

    static EasyTable create() {
        return new DefaultEasyTable();
    }
}
