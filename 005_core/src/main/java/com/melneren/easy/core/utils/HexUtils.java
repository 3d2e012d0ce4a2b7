/*
 * Converts text to and from lowercase hex, two digits for each UTF-8 byte.
 */
package com.melneren.easy.core.utils;

import java.nio.charset.StandardCharsets;

/**
 * 十六进制工具类，字符串按UTF-8编码
 */
public class HexUtils {

    public static String toHex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            // %02x prints a negative byte in its unsigned two-digit form, so "é" becomes "c3a9".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static String fromHex(String s) {
        // length/2 drops an odd trailing digit. A pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
