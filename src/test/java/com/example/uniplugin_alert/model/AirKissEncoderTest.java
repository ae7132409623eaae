/*
 * Reads AirKissEncoder's output the way a device would, from the list of lengths returned by
 * getEncodedData, and checks every field. A run of 1,2,3,4 groups comes first. Magic groups
 * follow, tagged 0x00/0x10 for the data length and 0x20/0x30 for the SSID's CRC-8. Then each round
 * has a prefix tagged 0x40/0x50 for the password length and 0x60/0x70 for its CRC-8, followed by
 * data blocks. Each tagged value carries one nibble in its low four bits, so two values make one
 * byte.
 */
package com.example.uniplugin_alert.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The AirKiss fields as a device reads them from the datagram lengths. */
public class AirKissEncoderTest {

    /** CRC-8/MAXIM: 0xA1 for "123456789". */
    private static int crc8(byte[] data) {
        // Reflected CRC-8 with polynomial 0x8C and initial value 0, taking the bits of each byte
        // from least significant first.
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0x8C : crc >> 1;
            }
        }
        return crc;
    }

    /** Index of the first value after the leading field (repeated 1, 2, 3, 4). */
    private static int afterLeading(int[] v) {
        int i = 0;
        // Moves four at a time while the next four values are 1,2,3,4. The assert requires at
        // least one such group.
        while (v[i] == 1 && v[i + 1] == 2 && v[i + 2] == 3 && v[i + 3] == 4) {
            i += 4;
        }
        assertTrue("leading field", i > 0);
        return i;
    }

    private static int nibbles(int[] v, int i, int tag) {
        // The first value must carry the tag in its high nibble and the second tag+0x10. The byte
        // is the first low nibble then the second: 0x00 and 0x1D give 0x0D = 13.
        assertEquals(tag, v[i] & 0xF0);
        assertEquals(tag + 0x10, v[i + 1] & 0xF0);
        return (v[i] & 0x0F) << 4 | (v[i + 1] & 0x0F);
    }

    @Test
    public void magicAndPrefixFieldsCarryLengthsAndCrc8() {
        int[] v = new AirKissEncoder("123456789", "abc").getEncodedData();
        int i = afterLeading(v);
        // 3 + 1 + 9 = 13 bytes of data; CRC8 of the SSID 0xA1; password length 3, CRC8 0xE2.
        assertArrayEquals(new int[]{0x00, 0x1D, 0x2A, 0x31}, Arrays.copyOfRange(v, i, i + 4));
        // Skips the remaining magic groups; the prefix starts at the first value of 0x40 or more.
        while (v[i] < 0x40) {
            i++;
        }
        assertArrayEquals(new int[]{0x40, 0x53, 0x6E, 0x72}, Arrays.copyOfRange(v, i, i + 4));
    }

    @Test
    public void deviceDecodesSsidAndPasswordFromEveryRound() {
        decode("家里的Wi-Fi", "pass word");
        // Longest SSID (32 bytes) and password (64 bytes): lengths above 15 take both nibbles.
        char[] ssid = new char[32];
        char[] pwd = new char[64];
        Arrays.fill(ssid, 's');
        Arrays.fill(pwd, 'p');
        decode(new String(ssid), new String(pwd));
    }

    private static void decode(String ssid, String pwd) {
        int[] v = new AirKissEncoder(ssid, pwd).getEncodedData();
        byte[] s = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] p = pwd.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(p, 0, p.length);
        // The data the device rebuilds: password bytes, then the random byte, then the SSID bytes.
        expected.write((byte) AirKissEncoder.mRandomChar);
        expected.write(s, 0, s.length);
        for (int value : v) {
            assertTrue("fits the 1500-byte datagram buffer", value >= 0 && value <= 1500);
        }
        int i = afterLeading(v);
        assertTrue(AirKissEncoder.mRandomChar != 0);
        int magics = 0;
        // Every magic group must repeat the same total length and SSID CRC.
        for (; v[i] < 0x40; i += 4, magics++) {
            assertEquals(expected.size(), nibbles(v, i, 0x00));
            assertEquals(crc8(s), nibbles(v, i + 2, 0x20));
        }
        assertTrue(magics > 0);
        int rounds = 0;
        for (; i < v.length; rounds++) {
            assertEquals(p.length, nibbles(v, i, 0x40));
            // The prefix CRC covers the single byte that holds the password length.
            assertEquals(crc8(new byte[]{(byte) p.length}), nibbles(v, i + 2, 0x60));
            i += 4;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // Each block is a CRC value, then 0x80|index, then up to four data values. The last
            // block stops when the data reaches the expected size.
            for (int index = 0; data.size() < expected.size(); index++) {
                int crc = v[i++];
                assertEquals(0x80 | index, v[i++]);
                ByteArrayOutputStream block = new ByteArrayOutputStream();
                block.write(index);
                for (int k = 0; k < 4 && data.size() < expected.size(); k++, i++) {
                    // Bits 9 and 8 must be 0 and 1, so the low byte written next is the data byte.
                    assertEquals(0x100, v[i] & 0x300);
                    block.write(v[i]);
                    data.write(v[i]);
                }
                // CRC-8 over the index followed by the block's data bytes, low seven bits kept,
                // with 0x80 set.
                assertEquals(0x80 | (crc8(block.toByteArray()) & 0x7F), crc);
            }
            // Every round must carry the whole password, random byte and SSID.
            assertArrayEquals(expected.toByteArray(), data.toByteArray());
        }
        assertTrue(rounds > 0);
    }
}
