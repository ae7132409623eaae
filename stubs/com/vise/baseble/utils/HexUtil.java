// Stand-in for the ViseBle library (not served): hex text to bytes.
package com.vise.baseble.utils;

public class HexUtil {

    /**
     * Two hex digits per byte, e.g. "4869" gives {0x48, 0x69}. A non-hex digit throws
     * NumberFormatException.
     */
    public static byte[] decodeHex(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
