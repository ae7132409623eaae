package com.example.uniplugin_alert.model;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * AirKiss 编码: turns the SSID and password into values that are each sent as the length of one
 * UDP datagram. Every value is below 0x200, well inside the callers' 1500-byte buffer.
 * <p>
 * The data sent is password + one random byte + SSID. In order: the leading field (1, 2, 3, 4),
 * the magic field (data length and the SSID's CRC8, a nibble a value, tagged 0x00-0x30), then
 * rounds of the prefix field (password length and its CRC8, tagged 0x40-0x70) and the sequences:
 * each 4-byte block of data as a header (0x80 | CRC8 of index and block, 0x80 | index) and one
 * value 0x100 | byte a byte.
 */
public class AirKissEncoder {
    /** The random byte sent with the data; the device answers with it once it has joined. */
    public static char mRandomChar;
    private final List<Integer> mEncodedData = new ArrayList<>();

    public AirKissEncoder(String ssid, String password) {
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pwdBytes = password.getBytes(StandardCharsets.UTF_8);
        // 1-127: a zero byte would make the device's answer read as the all-zero reply.
        mRandomChar = (char) (new Random().nextInt(127) + 1);
        byte[] data = new byte[pwdBytes.length + 1 + ssidBytes.length];
        System.arraycopy(pwdBytes, 0, data, 0, pwdBytes.length);
        data[pwdBytes.length] = (byte) mRandomChar;
        System.arraycopy(ssidBytes, 0, data, pwdBytes.length + 1, ssidBytes.length);

        for (int i = 0; i < 50; i++) {
            for (int j = 1; j <= 4; j++) {
                mEncodedData.add(j);
            }
        }
        int ssidCrc = crc8(ssidBytes);
        for (int i = 0; i < 20; i++) {
            appendNibbles(0x00, data.length);
            appendNibbles(0x20, ssidCrc);
        }
        int pwdLenCrc = crc8(new byte[]{(byte) pwdBytes.length});
        for (int i = 0; i < 15; i++) {
            appendNibbles(0x40, pwdBytes.length);
            appendNibbles(0x60, pwdLenCrc);
            for (int index = 0; index * 4 < data.length; index++) {
                int len = Math.min(4, data.length - index * 4);
                byte[] block = new byte[len + 1];
                block[0] = (byte) index;
                System.arraycopy(data, index * 4, block, 1, len);
                mEncodedData.add(0x80 | (crc8(block) & 0x7F));
                mEncodedData.add(0x80 | index);
                for (int k = 1; k <= len; k++) {
                    mEncodedData.add(0x100 | (block[k] & 0xFF));
                }
            }
        }
    }

    public int[] getEncodedData() {
        int[] result = new int[mEncodedData.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = mEncodedData.get(i);
        }
        return result;
    }

    /** Two values: tag | high nibble, then (tag + 0x10) | low nibble. */
    private void appendNibbles(int tag, int value) {
        mEncodedData.add(tag | ((value >> 4) & 0x0F));
        mEncodedData.add((tag + 0x10) | (value & 0x0F));
    }

    /** CRC-8/MAXIM (reflected polynomial 0x8C, initial value 0). */
    private static int crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0x8C : crc >> 1;
            }
        }
        return crc;
    }
}
