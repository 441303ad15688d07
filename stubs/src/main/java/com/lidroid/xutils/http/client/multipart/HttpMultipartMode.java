// Stand-in for xUtils 2's HttpMultipartMode, written from the app's calls.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    STRICT, BROWSER_COMPATIBLE
}
