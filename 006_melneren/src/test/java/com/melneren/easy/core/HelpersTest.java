/*
 * Exercises the collection and text helpers in com.melneren.easy.core, the colored console output,
 * and the older com.melneren.easycore maps and SQL builders. Once for each older listener, it
 * starts a plain annotation context and checks that every refresh handler runs, including after
 * one fails.
 */
package com.melneren.easy.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melneren.easy.core.list.EasyList;
import com.melneren.easy.core.list.Lists;
import com.melneren.easy.core.map.CommonMap;
import com.melneren.easy.core.map.EasyMap;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.map.MultiMap;
import com.melneren.easy.core.map.ObjectMap;
import com.melneren.easy.core.map.SafeMap;
import com.melneren.easy.core.map.TableMap;
import com.melneren.easy.core.tool.Console;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.tool.Empty;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.core.tool.RandomUtils;
import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easycore.event.ApplicationEventFactory;
import com.melneren.easycore.event.ApplicationRefreshedFactory;
import com.melneren.easycore.event.IHandlerOnRefreshed;
import com.melneren.easycore.tool.DataMap;
import com.melneren.easycore.tool.DefaultMap;
import com.melneren.easycore.utils.SqlBuffer;
import com.melneren.easycore.utils.SqlBuilder;
import com.melneren.easycore.web.impl.BaseServiceImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * collection, text and SQL text helpers; the older refresh hooks.
 */
class HelpersTest {

    @Test
    void mapsAndLists() {
        // Maps.newMap takes alternating keys and values.
        assertEquals(Map.of("a", 1, "b", 2), Maps.newMap("a", 1, "b", 2));
        // An odd number of arguments gives an empty map rather than an error.
        assertTrue(Maps.newMap("a", 1, "b").isEmpty());
        // CommonMap parses ";"-separated "k:v" pairs and trims around keys, so " b " becomes "b".
        // Entries with no colon or an empty value ("c", "d:") are dropped.
        assertEquals(Map.of("a", "1", "b", "2"), CommonMap.newMap("a:1; b :2;c;d:"));

        EasyMap<String, Object> map = Maps.newMap();
        // The chain renames "old" to "new" and removes the "" entry, leaving {"new":1}.
        map.addValue("old", 1).addValue("empty", "").replaceKey("old", "new").removeKeyWithEmptyValue();
        assertEquals("{\"new\":1}", map.toString());

        EasyList<String> list = Lists.newList("x", "y");
        list.addValue("z");
        // The list's toString renders it as JSON.
        assertEquals("[\"x\",\"y\",\"z\"]", list.toString());
        // without returns true when the element is absent.
        assertTrue(list.without("w"));

        SafeMap<Integer> safe = SafeMap.of("k", 1);
        assertEquals(1, (int) safe.getValue("k"));
        // The two-argument getValue returns the fallback for a missing key.
        assertEquals(9, (int) safe.getValue("none", 9));

        // MultiMap has two levels, outer key then inner key. A missing outer key gives null.
        MultiMap<String, Integer> multi = MultiMap.of("cache", "a", 1).addValue("cache", "b", 2);
        assertEquals(2, (int) multi.get("cache", "b"));
        assertNull(multi.get("other", "a"));

        // TableMap keeps a list for each key, duplicates included. An unknown key gives an empty
        // list rather than null.
        TableMap<String> table = TableMap.of("k", "a").addValue("k", "b", "a");
        assertEquals(List.of("a", "b", "a"), table.getValue("k"));
        assertTrue(table.containsValue("k", "b"));
        assertTrue(table.getValue("none").isEmpty());

        assertEquals(7, ObjectMap.of("n", 7).addValue("m", 8).getValue("n"));
    }

    @Test
    void textHelpers() {
        assertEquals("a1b", EasyBuffer.newString("a", 1, "b"));
        // Numbers are padded on the left with zeros, so 7 at width 3 is "007". Strings are padded
        // on the right instead.
        assertEquals("007", EasyBuffer.enough(7, 3));
        assertEquals("k@v", EasyBuffer.at("k", "v"));
        assertEquals("a=1;b=2", Ops.toString(Maps.newMap("a", 1, "b", 2), ";"));
        // Empty entries are skipped, and the default separator is a comma.
        assertEquals("x,z", Ops.toString(List.of("x", "", "z")));
        // Ops.isEmpty does not trim, so " " is not empty.
        assertTrue(Ops.isEmpty("") && Ops.isNotEmpty(" "));
        assertTrue(Empty.isEmpty("") && Empty.isEmpty(List.of()) && Empty.isEmpty(Map.of()));
        // Empty treats 0 as not empty and null as empty, so both operands are false.
        assertFalse(Empty.isEmpty(0) || Empty.isNotEmpty((Object) null));
        // randomID is 32 characters long, and randomNum(3) lies in [0, 3).
        assertEquals(32, RandomUtils.randomID().length());
        int n = RandomUtils.randomNum(3);
        assertTrue(n >= 0 && n < 3);
    }

    @Test
    void consolePrintsKeyAndValue() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is redirected to a buffer and restored in finally, so a failing call cannot
        // leave output redirected.
        System.setOut(new PrintStream(buffer, true));
        try {
            Console.log("user", "ann");
            Console.at("id", 7);
            Console.log((Object) null);
            Console.log("red", 1, 2);
        } finally {
            System.setOut(out);
        }
        // Removes ANSI color sequences (ESC[<n>m) so only the text is compared. %n in the expected
        // string matches the platform line separator.
        String printed = buffer.toString().replaceAll("\033\\[\\d+m", "");
        // log(k, v) prints "k => v" and at prints "k@v". A null prints a fixed notice, and several
        // values after a key print as a list.
        assertEquals(String.format("user => ann%nid@7%nValue is Null!%nred => [1, 2]%n"), printed);
    }

    @Test
    void olderMapsAndSqlText() {
        // With the default separator, "a:b" is stored as one composite key. get and remove of an
        // unknown composite key return null.
        DataMap data = new DataMap(DataMap.DEFAULT_SEPARATOR);
        data.put("a:b", 1);
        assertEquals(1, data.get("a:b"));
        assertNull(data.get("none:b"));
        assertNull(data.remove("none:b"));
        // create drops pairs whose value is empty and stores values as strings.
        assertEquals("{\"a\":\"1\"}", com.melneren.easycore.tool.EasyMap.create("a:1", "b:").toString());
        assertEquals(Map.of("a", "1"), DefaultMap.create("a:1", "b:"));
        // format turns the stored values into strings.
        assertEquals(Map.of("n", "7"), new com.melneren.easycore.tool.SafeMap<>("n", 7).format());

        // SqlBuffer adds one condition per named parameter. limit(1, 10) prints "LIMIT 1,10"
        // exactly as given, whereas SqlBuilder.page computes an offset.
        assertEquals("SELECT COUNT(*) FROM test WHERE id= '123' AND name LIKE '%ann%' LIMIT 1,10",
                SqlBuffer.getInstance(SqlBuilder.OpType.COUNT, "test", Map.of("id", 123, "name", "ann"))
                        .equal("id").like("name").limit(1, 10).build());
        Map<String, Object> params = new LinkedHashMap<>(Map.of("id", 1));
        // The value contains "WHERE" to check that it is not taken for the clause keyword. The
        // LinkedHashMap keeps id before note.
        params.put("note", "go WHERE x");
        assertEquals("UPDATE user SET `note` = 'go WHERE x' WHERE `id` = '1'", SqlBuilder.updateSQL("user", params, "id"));
        // An anonymous subclass stubs the data-access methods; only saveSQL is called.
        BaseServiceImpl<Object> service = new BaseServiceImpl<Object>() {
            public List<Object> count(Map<String, String> p) { return null; }
            public List<Object> findList(Map<String, String> p, int n, int s) { return null; }
            public Object getOne(Map<String, String> p) { return null; }
            public boolean saveOne(Map<String, String> p) { return false; }
            public boolean deleteOne(Map<String, String> p) { return false; }
            public boolean updateOne(Map<String, String> p) { return false; }
            public void afterPropertiesSet() { }
        };
        // The key id is left out of the REPLACE statement.
        assertEquals("REPLACE INTO user SET `note` = 'go WHERE x'", service.saveSQL("user", params, "id").toString());
    }

    /**
     * Filled by the handler beans, and cleared before each context starts.
     */
    static final List<String> calls = new CopyOnWriteArrayList<>();

    @com.melneren.easy.core.annotations.ApplicationBean(todo = "first", order = 1)
    static class A implements IHandlerOnRefreshed {
        public void doOnRefreshed(ApplicationContext c) { calls.add("A"); }
    }

    /**
     * All three handlers share order 1. The expected A, B, C matches the order the classes are
     * registered in the context.
     */
    @com.melneren.easy.core.annotations.ApplicationBean(todo = "fails", order = 1)
    static class B implements IHandlerOnRefreshed {
        /**
         * B throws after recording its name. C still appearing shows that a failing handler does
         * not stop the others.
         */
        public void doOnRefreshed(ApplicationContext c) { calls.add("B"); throw new IllegalStateException("B"); }
    }

    @com.melneren.easy.core.annotations.ApplicationBean(todo = "last", order = 1)
    static class C implements IHandlerOnRefreshed {
        public void doOnRefreshed(ApplicationContext c) { calls.add("C"); }
    }

    @Test
    void olderRefreshHooksRunAllInOrder() {
        // The same handlers are checked under both older listener classes. Each run uses a new
        // context that try-with-resources closes.
        for (Class<?> listener : List.of(ApplicationEventFactory.class, ApplicationRefreshedFactory.class)) {
            calls.clear();
            try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
                    SpringUtils.class, listener, A.class, B.class, C.class)) {
                assertEquals(List.of("A", "B", "C"), calls, listener.getSimpleName());
            }
        }
    }
}
