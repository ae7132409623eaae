package org.callalio.SlaapLekker.Utils;

import java.nio.charset.StandardCharsets;

public class StringUtil {

    /**
     * Two hex digits for each UTF-8 byte of the text, so Chinese text goes over as well.
     */
    public static String toChineseHex(String text) {
        StringBuilder builder = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
