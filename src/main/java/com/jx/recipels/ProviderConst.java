/*
 * Builds two content URIs from the one AUTHORITY string, so queries on either table go to the same
 * provider.
 */
package com.jx.recipels;

import android.net.Uri;

/**
 * Content URIs of RecipelsProvider's two tables.
 */
public class ProviderConst {
    public static final String AUTHORITY = "com.welnenix.providers.recipels.ForAcupoint";

    public static final class NameColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/names");
    }

    public static final class DetailColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/details");
    }
}
