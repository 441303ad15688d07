/*
 * Static helpers for hashing, URL-encoding note text, checking phone numbers, making random
 * strings, copying files and converting screen units. The two MD5 methods share toHex to format
 * digests. copyFile and getMd5ByPath share close to release streams. isNormalMobileNO tries a rule
 * saved through ConfigUtil before falling back to isMobileNO.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * 公用函数
 */
public class PubFunc {
    /** 国内手机号（服务器没有下发 CHINA_MOBILE_PATTERN 时使用） */
    private static final String CHINA_MOBILE_PATTERN = "^1[3-9]\\d{9}$";
    /** 海外手机号：00 + 区号 + 号码 */
    private static final String OVERSEA_MOBILE_PATTERN = "^00\\d{7,17}$";
    /**
     * 32 characters: the lowercase letters without l and o, and the digits 2 to 9.
     */
    private static final String PASSWD_CHARS = "abcdefghijkmnpqrstuvwxyz23456789";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字符串的 MD5（32 位小写十六进制）
     */
    public static String toMd5(String str) {
        // Null is hashed as the empty string instead of throwing.
        if (str == null) {
            str = "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java requires MD5 and UTF-8 support, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 文件内容的 MD5；文件读不到时返回 ""
     */
    public static String getMd5ByPath(String path) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file, which ends the loop. An empty file yields the digest
            // of empty input.
            while ((len = in.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte gives two hex digits, high nibble first. The & 0x0f drops sign extension,
            // so byte -85 (0xab) gives HEX[10] and HEX[11], which is "ab".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * 笔记内容编码后再提交（UTF-8 URL 编码，空格为 %20），表情等字符可以原样存到服务器
     */
    public static String encode(String content) {
        if (content == null) {
            return null;
        }
        try {
            // URLEncoder writes spaces as "+", so they are replaced with "%20". For example, "a
            // b+c" encodes to "a+b%2Bc" and ends as "a%20b%2Bc".
            return URLEncoder.encode(content, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return content;
        }
    }

    /**
     * 还原 encode 编码过的笔记内容；没有编码过的内容原样返回
     */
    public static String decode(String content) {
        if (content == null) {
            return null;
        }
        try {
            // A literal "+" is first turned into "%2B" so it decodes back to "+" rather than to a
            // space. For example, "1+1" stays "1+1".
            return URLDecoder.decode(content.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return content;
        }
    }

    /**
     * 手机号（固定的国内号段规则）
     */
    public static boolean isMobileNO(String mobile) {
        // Eleven digits: a 1, then 3 to 9, then nine more digits, as in "13812345678".
        return !TextUtils.isEmpty(mobile) && Pattern.matches(CHINA_MOBILE_PATTERN, mobile);
    }

    /**
     * 国内手机号：优先用服务器下发并保存的规则
     */
    public static boolean isNormalMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Without an application instance the saved rule can't be read, so regex is empty and the
        // default rule applies.
        String regex = MyApp.getInstance() == null ? "" : ConfigUtil.getMobileRegex(MyApp.getInstance());
        if (!TextUtils.isEmpty(regex)) {
            try {
                // An invalid saved pattern throws here and falls through to isMobileNO.
                return Pattern.matches(regex, mobile);
            } catch (Exception e) {
                // 规则有误时用默认规则
            }
        }
        return isMobileNO(mobile);
    }

    /**
     * 海外手机号：00 + 区号 + 号码
     */
    public static boolean isOverseaMobileNO(String mobile) {
        // "00" followed by 7 to 17 digits, so 9 to 19 characters in all.
        return !TextUtils.isEmpty(mobile) && Pattern.matches(OVERSEA_MOBILE_PATTERN, mobile);
    }

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int dipToPixels(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 8 位随机字符串（签名用的随机数）
     */
    public static String makeRandomPasswd() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Each of the 8 characters is drawn uniformly from the 32 in PASSWD_CHARS.
            sb.append(PASSWD_CHARS.charAt(random.nextInt(PASSWD_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 复制文件；overwrite 为 false 且目标已存在时不复制
     */
    public static boolean copyFile(File src, File dest, boolean overwrite) {
        // Also refuses when src is missing or is a directory.
        if (!src.isFile() || (dest.exists() && !overwrite)) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. A failure shows up as an IOException when dest
            // is opened.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing out also flushes what was written. close ignores its own IOException.
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
