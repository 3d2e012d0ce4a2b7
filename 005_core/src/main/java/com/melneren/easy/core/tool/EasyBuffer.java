/*
 * Mutable text builder wrapping a StringBuilder, with fluent appends that flatten varargs and
 * collections element by element. toString, build and substring read trimmed text, while clearEnd
 * and enough use the raw buffer. Static helpers build one-off strings, pad values to a width and
 * format key@value pairs for Console.
 */
package com.melneren.easy.core.tool;

import java.util.Arrays;
import java.util.Collection;

/**
 * 简单创建字符串
 */
public final class EasyBuffer {
    /**
     * 缓冲区
     */
    private StringBuilder easyBuffer = null;

    public EasyBuffer() {
        this("");
    }

    public EasyBuffer(Object o) {
        this(null);
    }

    /**
     * A null builder is replaced by a new one, so the field is never null after construction.
     */
    public EasyBuffer(StringBuilder stringBuilder) {
        this.easyBuffer = stringBuilder;
        if (this.easyBuffer == null) {
            this.easyBuffer = new StringBuilder();
        }
    }


    public EasyBuffer append(Object o) {
        easyBuffer.append(o);
        return this;
    }

    /**
     * Varargs are wrapped as a list and each element goes to append(Object); a null element
     * appends "null".
     */
    public EasyBuffer append(Object... o) {
        append(Arrays.asList(o));
        return this;
    }

    public EasyBuffer append(Collection<?> c) {
        if (c == null) {
            return this;
        }
        for (Object o : c) {
            append(o);
        }
        return this;
    }

    public boolean contains(String target) {
        return easyBuffer.toString().indexOf(target) >= 0;
    }

    public int start(String target) {
        return easyBuffer.toString().indexOf(target);
    }

    /**
     * Returns the index just past the first match; when target is absent the result is
     * target.length() - 1.
     */
    public int end(String target) {
        return easyBuffer.toString().indexOf(target) + target.length();
    }

    public boolean endsWith(String str) {
        return easyBuffer.toString().endsWith(str);
    }

    public boolean startsWith(String str) {
        return easyBuffer.toString().startsWith(str);
    }

    public String tirm() {
        return easyBuffer.toString().trim();
    }

    private int length() {
        return easyBuffer.length();
    }

    /**
     * regex is a Java regular expression applied to every match, and the builder is replaced
     * rather than edited in place.
     */
    public EasyBuffer replace(String regex, String replacement) {
        this.easyBuffer = new StringBuilder(easyBuffer.toString().replaceAll(regex, replacement));
        return this;
    }

    public EasyBuffer clear(){
        easyBuffer.delete(0,easyBuffer.length());
        return this;
    }

    /**
     * Drops rightLen characters from the untrimmed end: "a,b," with 1 gives "a,b". Text no longer
     * than rightLen comes back whole.
     */
    public String clearEnd(int rightLen) {
        String tmp = easyBuffer.toString();
        if (tmp.length() > rightLen) {
            tmp = tmp.substring(0, tmp.length() - rightLen);
        }
        return tmp;
    }

    public String clearEnd() {
        return clearEnd(1);
    }

    /**
     * Works on the trimmed text; a beginIndex past its end returns all of it.
     */
    public String substring(int beginIndex) {
        if (this.toString().length() < beginIndex) {
            return this.toString();
        }
        return this.toString().substring(beginIndex);
    }

    /**
     * Removes the last start characters: "abcd" with 2 leaves "ab". Nothing happens if the buffer
     * is shorter.
     */
    public EasyBuffer delete(int start) {
        if (this.easyBuffer.length() >= start) {
            easyBuffer.delete(this.easyBuffer.length() - start, this.easyBuffer.length());
        }
        return this;
    }

    public EasyBuffer delete(int start, int end) {
        easyBuffer.delete(start, end);
        return this;
    }

    @Override
    public String toString() {
        return build();
    }

    public String build() {
        return easyBuffer.toString().trim();
    }

    public static EasyBuffer newBuffer() {
        return new EasyBuffer();
    }

    public static EasyBuffer newBuffer(Object... o) {
        return newBuffer().append(o);
    }

    public static String newString(Object... o) {
        return newBuffer(o).toString();
    }


    public static String wrapper(Object... o) {
        return newString(o);
    }

    /**
     * Appends c at least once and until the length reaches size, then returns the untrimmed
     * buffer: ("7", 3, "x") gives "7xx".
     */
    public static String enough(String e, int size, String c) {
        if (e.length() == size) {
            return e;
        }
        EasyBuffer eb = newBuffer(e);
        do {
            eb.append(c);
        } while (eb.length() < size);
        return eb.easyBuffer.toString();
    }

    public static String enough(String e, int size) {
        if (e.length() == size) {
            return e;
        }
        // Left-pads with zeros: ("7", 3) gives "007".
        do {
            e = "0" + e;
        } while (e.length() < size);
        return e;
    }

    public static String enough(int e, int size) {
        return enough(valueOf(e), size);
    }

    public static String valueOf(Object o) {
        return newString(o);
    }

    public static String at(Object key, Object value) {
        if (Ops.isEmpty(value)) {
            return String.valueOf(key);
        }
        // Objects whose class name lacks "java" are passed through Json.pretty before joining.
        if (!value.getClass().getName().contains("java")) {
            value = Json.pretty(value);
        }
        if (Ops.isEmpty(key)) {
            return value.toString();
        }
        return newString(key, "@", value);
    }
}
