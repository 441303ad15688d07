/*
 * Writes an HttpCookie as one header-style string: name=value followed by attributes separated by
 * semicolons.
 */
package com.welnenix.yangsheng.util;

import java.net.HttpCookie;

public class CookieUtils {
    /**
     * Example: name "sid", value "x", no domain, path "/" and max age 3600 give
     * "sid=x;Path=/;Max-Age=3600". Max-Age is always written because String.valueOf never returns
     * null.
     */
    public static String convertToString(HttpCookie cookie) {
        StringBuilder sb = new StringBuilder();

        sb.append(cookie.getName()).append("=").append(cookie.getValue());
        appendAttribute(sb, "Domain", cookie.getDomain());
        appendAttribute(sb, "Path", cookie.getPath());
        appendAttribute(sb, "Max-Age", String.valueOf(cookie.getMaxAge()));
        return sb.toString();
    }

    public static void appendAttribute(StringBuilder sb, String arrName,
                                             String arrValue) {
        // A null value skips the attribute entirely.
        if (arrValue == null || sb == null) {
            return;
        }

        sb.append(";").append(arrName).append("=").append(arrValue);
    }
}
