// Stand-in for xUtils 2's FileBody, written from the app's calls.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

public class FileBody extends internal.org.apache.http.entity.mime.content.FileBody
        implements ContentBody {

    public FileBody(File file) {
        super(file);
    }
}
