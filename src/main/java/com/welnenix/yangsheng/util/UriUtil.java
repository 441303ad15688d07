/*
 * Encodes and decodes URI components with Android's Uri class, passing null straight through, and
 * parses the query part of a URI string into a map of names to values.
 */
package com.welnenix.yangsheng.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UriUtil {
    public static String encode(String uri) {
        if (uri == null) return null;
        // Uri.encode leaves apostrophes unencoded, so they are replaced with %27 afterwards.
        return Uri.encode(uri).replaceAll("'", "%27");
    }

    public static String decode(String uri) {
        if (uri == null) return null;
        return Uri.decode(uri);
    }

    /**
     * Takes the text after the first "?" and splits it on "&" and then on "=". Only pieces with
     * exactly two parts are kept, values are not decoded, and a later duplicate name overwrites an
     * earlier one. For example, "p?x=1&y&z=2=3&x=" gives {x=1}.
     */
    public static Map<String, String> parseArgs(String uri) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(uri)) {
            return map;
        }

        int p = uri.indexOf("?");
        if (p < 0) {
            return map;
        }

        String query = uri.substring(p + 1);
        String[] args = query.split("&");
        if (args == null || args.length == 0) return map;

        for (String arg : args) {
            String [] parts = arg.split("=");
            if (parts != null && parts.length == 2) {
                map.put(parts[0], parts[1]);
            }
        }
        return map;
    }
}
