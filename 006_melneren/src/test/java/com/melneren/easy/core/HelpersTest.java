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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * collection and text helpers.
 */
class HelpersTest {

    @Test
    void mapsAndLists() {
        assertEquals(Map.of("a", 1, "b", 2), Maps.newMap("a", 1, "b", 2));
        assertTrue(Maps.newMap("a", 1, "b").isEmpty());
        assertEquals(Map.of("a", "1", "b", "2"), CommonMap.newMap("a:1; b :2;c;d:"));

        EasyMap<String, Object> map = Maps.newMap();
        map.addValue("old", 1).addValue("empty", "").replaceKey("old", "new").removeKeyWithEmptyValue();
        assertEquals("{\"new\":1}", map.toString());

        EasyList<String> list = Lists.newList("x", "y");
        list.addValue("z");
        assertEquals("[\"x\",\"y\",\"z\"]", list.toString());
        assertTrue(list.without("w"));

        SafeMap<Integer> safe = SafeMap.of("k", 1);
        assertEquals(1, (int) safe.getValue("k"));
        assertEquals(9, (int) safe.getValue("none", 9));

        MultiMap<String, Integer> multi = MultiMap.of("cache", "a", 1).addValue("cache", "b", 2);
        assertEquals(2, (int) multi.get("cache", "b"));
        assertNull(multi.get("other", "a"));

        TableMap<String> table = TableMap.of("k", "a").addValue("k", "b", "a");
        assertEquals(List.of("a", "b", "a"), table.getValue("k"));
        assertTrue(table.containsValue("k", "b"));
        assertTrue(table.getValue("none").isEmpty());

        assertEquals(7, ObjectMap.of("n", 7).addValue("m", 8).getValue("n"));
    }

    @Test
    void textHelpers() {
        assertEquals("a1b", EasyBuffer.newString("a", 1, "b"));
        assertEquals("007", EasyBuffer.enough(7, 3));
        assertEquals("k@v", EasyBuffer.at("k", "v"));
        assertEquals("a=1;b=2", Ops.toString(Maps.newMap("a", 1, "b", 2), ";"));
        assertEquals("x,z", Ops.toString(List.of("x", "", "z")));
        assertTrue(Ops.isEmpty("") && Ops.isNotEmpty(" "));
        assertTrue(Empty.isEmpty("") && Empty.isEmpty(List.of()) && Empty.isEmpty(Map.of()));
        assertFalse(Empty.isEmpty(0) || Empty.isNotEmpty((Object) null));
        assertEquals(32, RandomUtils.randomID().length());
        int n = RandomUtils.randomNum(3);
        assertTrue(n >= 0 && n < 3);
    }

    @Test
    void consolePrintsKeyAndValue() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Console.log("user", "ann");
            Console.at("id", 7);
            Console.log((Object) null);
            Console.log("red", 1, 2);
        } finally {
            System.setOut(out);
        }
        String printed = buffer.toString().replaceAll("\033\\[\\d+m", "");
        assertEquals(String.format("user => ann%nid@7%nValue is Null!%nred => [1, 2]%n"), printed);
    }
}
