/*
 * Groups String-keyed entry types; as inner classes, each needs an enclosing EntryImpl instance,
 * e.g. outer.new StringEntry(k).
 */
package com.melneren.easycore.entry;

public class EntryImpl {
    public class DefaultEntry<V> extends Entry<String, V> {
        public DefaultEntry(String k) {
            super(k);
        }
        public DefaultEntry(String k, V v) {
            super(k, v);
        }
    }
    public class StringEntry extends DefaultEntry<String> {
        /**
         * The key doubles as the value, so StringEntry("a") holds "a" for both.
         */
        public StringEntry(String k) {
            super(k, k);
        }
        public StringEntry(String k, String v) {
            super(k, v);
        }
    }
    public class ObjectEntry extends DefaultEntry<Object> {
        /**
         * Stores the key String itself as the value.
         */
        public ObjectEntry(String k) {
            super(k, k);
        }
        public ObjectEntry(String k, Object v) {
            super(k, v);
        }
    }
}
