// Stand-in for the Weibo SDK's Utility, written from the app's calls.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    /** A fresh 32-digit hexadecimal id. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
