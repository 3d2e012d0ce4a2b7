/*
 * Maps string keys to collections of values, built on DefaultMap. addValue appends to the
 * collection under a key and creates an EasyList when none exists. getValue returns a copied list.
 */
package com.melneren.easy.core.map;

import com.melneren.easy.core.list.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * K,列表型MAP
 */
public class TableMap<V> extends DefaultMap<Collection<V>> {
    private static final long serialVersionUID = 1L;

    public TableMap() {
        super();
    }

    public TableMap(String key, Collection<V> collection) {
        this.put(key, collection);
    }

    public TableMap(Map<String, Collection<V>> map) {
        this.putAll(map);
    }

    /**
     * Example: addValue("k", 1, 2) and then addValue("k", 3) leaves [1, 2, 3] under k.
     */
    public TableMap<V> addValue(String key, V... values) {
        Collection<V> collection = this.get(key);
        // A collection passed in through a constructor is appended to directly, so it must support
        // addAll.
        if(collection == null)
            collection = Lists.newList();

        collection.addAll(Arrays.asList(values));
        this.put(key, collection);
        return this;
    }

    @Override
    public List<V> getValue(String key) {
        // The values are copied into a new EasyList, so edits to it do not reach the stored
        // collection; a missing key gives an empty list.
        return Lists.newList(this.get(key));
    }

    public void removeBatch(Set<String> keys) {
        for(String key:keys){
            this.remove(key);
        }
    }

    public boolean containsValue(String key,V value){
        // A missing key gives false without reading the collection.
        return this.containsKey(key) && this.get(key).contains(value);
    }

    public static <V> TableMap<V> of() {
        return new TableMap<>();
    }

    public static <V> TableMap<V> of(String key, V... value) {
        return new TableMap<V>().addValue(key,value);
    }

    public static <V> TableMap<V> of(Map<String, Collection<V>> map) {
        return new TableMap<V>(map);
    }
}
