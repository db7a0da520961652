/*
 * Returns the MD5 digest of a string's bytes, encoded in the platform default charset, as 32
 * lowercase hex characters, or an empty string if the runtime has no MD5 implementation.
 */
package com.milario.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5(String str) {
        try {
            char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
                    '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            byte[] strTemp = str.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            // 每个字节转换为两位十六进制字符
            char hexChars[] = new char[md.length * 2];
            int k = 0;
            for (int i = 0; i < md.length; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int and the mask keeps only its high four bits; for
                // 0xAB (-85) the pair written is "a" then "b".
                hexChars[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];  // 高四位
                hexChars[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(hexChars);
        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }
}
