/*
 * Turns strings into signed text and back. getSign XORs each byte of the input with a repeating
 * fixed key and Base64-encodes the result. decode Base64-decodes, XORs with the same key and then
 * URL-decodes, so it expects input that was URL-encoded before it was signed.
 */
package com.welnenix.yangsheng.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EncryptionUtils {
    private static final String pkey = "acupoint.sign.key";

    // 与密钥逐字节异或后做Base64编码
    public static String getSign(String str) {
        // Empty or null input returns an empty string instead of throwing.
        String result = "";
        try {
            if (!TextUtils.isEmpty(str)) {
                byte[] key = pkey.getBytes();
                byte[] data = str.getBytes();

                if (data != null && data.length > 0 && key != null && key.length > 0) {
                    for (int i = 0; i < data.length; i++) {
                        // The key is 17 bytes long and repeats, so data byte 17 is XORed with key
                        // byte 0, and byte 18 with key byte 1.
                        data[i] = (byte) (data[i] ^ key[i % key.length]);
                    }

                    // Base64.DEFAULT adds line breaks to the output, including one at the end, so
                    // the sign ends with a newline.
                    byte[] ret = Base64.encodeToString(new String(data).getBytes(),Base64.DEFAULT).getBytes();
                    result = new String(ret);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Base64解码后与密钥逐字节异或，再做URL解码
    public static String decode(String str){
        String result = "";
        try {
            if (!TextUtils.isEmpty(str)) {
                byte[] key = pkey.getBytes();
                byte[] data = str.getBytes();

                // Input that is not valid Base64 throws IllegalArgumentException, which the catch
                // below does not handle, so it reaches the caller.
                data = Base64.decode(data, Base64.DEFAULT);

                if (data.length > 0 && key.length > 0) {
                    for (int i = 0; i < data.length; i++) {
                        data[i] = (byte) (data[i] ^ key[i % key.length]);
                    }
                    result = new String(data);
                }
            }
            result = URLDecoder.decode(result, "");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return result;
    }
}
