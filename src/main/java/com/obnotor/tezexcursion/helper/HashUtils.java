/*
 * Two string encoders: an MD5 digest written as lowercase hex, and a byte-wise XOR of the string
 * shown as a bracketed list of signed byte values. Both encode the text with the platform default
 * charset.
 */
package com.obnotor.tezexcursion.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class HashUtils {

    public static final String md5(final String stringBase) {
        String result = "";
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(stringBase.getBytes());
            final byte[] digest = md5.digest();
            final StringBuilder hashed = new StringBuilder();
            for (final byte aDigest : digest) {
                // Each byte is masked to 0..255 and left-padded to two hex digits, so 0x0A becomes
                // "0a". The result has 32 characters, or is empty when MD5 is unavailable.
                String str = Integer.toHexString(aDigest & 0xFF);
                while (str.length() < 2) {
                    str = "0" + str;
                }
                hashed.append(str);
            }
            result = hashed.toString();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String xorEncode(final String string, final int key) {
        if (!StringUtils.isNotEmpty(string)) {
            return null;
        }
        // Each byte is XORed with the low 8 bits of key and the array is printed by
        // Arrays.toString, so "A" with key 1 gives "[64]". Input that StringUtils.isNotEmpty
        // rejects returns null.
        final byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key);
        }
        return Arrays.toString(bytes);
    }
}
