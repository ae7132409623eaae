package com.example.uniplugin_alert.utils;

/**
 * Hex text of bytes.
 */
public class Str_Hex {
    /** Two upper-case hex digits a byte, no separators: {0, 0x1f} gives "001F". */
    public static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }
}
