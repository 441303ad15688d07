/*
 * Static helpers that format money, byte sizes and HTML-marked string resources.
 */
package com.welnenix.yangsheng.util;

import android.content.res.Resources;
import android.text.Html;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 金额、文件大小和带格式文字的格式化
 */
public class Formatter {

    /**
     * 四舍五入保留两位小数，如 12.345 为 "12.35"
     */
    public static String halfUp(double value) {
        // String.valueOf gives the shortest decimal that reads back as the double, so 2.675
        // becomes "2.68" rather than rounding from the binary value just below 2.675. setScale
        // also pads, turning 5 into "5.00".
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 文件大小：如 "512B"、"1.5K"、"2.3M"、"1.1G"
     */
    public static String getKMGString(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"K", "M", "G"};
        double value = size;
        int i = -1;
        // Divides by 1024 at most three times and stops at G: 1536 gives "1.5K", and 5 TiB gives
        // "5120.0G". i starts at -1, but the loop always runs at least once here.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }

    /**
     * 字符串资源中可以带 HTML 标记（如颜色），格式化后转成带样式的文字
     */
    public static CharSequence getStyledText(Resources res, int resId, Object... args) {
        // Arguments are substituted before HTML parsing, so markup inside them is parsed too.
        return Html.fromHtml(res.getString(resId, args));
    }
}
