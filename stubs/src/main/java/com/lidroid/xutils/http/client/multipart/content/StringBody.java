// Stand-in for xUtils 2's StringBody, written from the app's calls.
package com.lidroid.xutils.http.client.multipart.content;

import java.nio.charset.Charset;

public class StringBody extends internal.org.apache.http.entity.mime.content.StringBody
        implements ContentBody {

    public StringBody(String text, Charset charset) {
        super(text, charset);
    }
}
