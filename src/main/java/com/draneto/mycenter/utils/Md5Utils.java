/*
 * Produces lowercase MD5 hex strings for text and files. md5Hex hashes a string's bytes with a
 * fresh digest on each call, while md5OfFile streams a file through one static digest and is
 * synchronized so concurrent calls cannot mix their bytes. toHex formats bytes as two hex digits
 * each.
 */
package com.draneto.mycenter.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    protected static char[] HEX_DIGITS = {
            '0' , '1' , '2' , '3' , '4' , '5' , '6' , '7' , '8' , '9' , 'a' , 'b' , 'c' , 'd' , 'e' , 'f'
    };
    /**
     * Used only by md5OfFile; it stays null if no MD5 provider is available.
     */
    protected static MessageDigest digest = null;
    static{
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
    public static String md5Hex(String str){
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] md=md5.digest();
            StringBuffer buf=new StringBuffer();
            for (int i = 0; i < md.length; i++) {
                // Turns the signed byte into 0 to 255 and pads values below 16 with a leading
                // zero, so each byte gives two digits: 0x0A gives "0a", -1 becomes 255 and gives
                // "ff".
                int tmp = md[i];
                if (tmp < 0)
                    tmp+= 256;
                else if (tmp < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(tmp));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private static void appendHexByte(byte b , StringBuffer buffer) {
        // Masking before shifting drops sign extension: byte -1 gives (0xf0 >> 4) = 15 and 0x0f =
        // 15, so "ff".
        buffer.append(HEX_DIGITS[(b & 0xf0) >> 4]);
        buffer.append(HEX_DIGITS[b & 0x0f]);
    }

    public static String toHex(byte[] data) {
        return toHexRange(data , 0 , data.length);
    }

    /**
     * Covers indices offset to offset + length - 1; the caller must keep that range inside the
     * array.
     */
    private static String toHexRange(byte[] b , int offset , int length){
        StringBuffer buffer = new StringBuffer(length * 2);
        int end = offset + length;
        for(int i = offset; i < end; i++){
            appendHexByte(b[i] , buffer);
        }
        return buffer.toString();
    }
    /**
     * Reads 1 KB at a time into the shared digest. It is reset first, so bytes left by a read that
     * threw do not reach the next file.
     */
    public static synchronized String md5OfFile(File f) throws IOException {
        InputStream fis = new FileInputStream(f);
        digest.reset();
        try {
            byte[] buffer = new byte[1024];
            int n = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = fis.read(buffer)) > 0) {
                digest.update(buffer , 0 , n);
            }
        } finally {
            fis.close();
        }
        // digest() also resets the shared digest after producing the hash.
        return toHex(digest.digest());
    }
}
