// Stand-in for xUtils 2's MultipartEntity, written from the app's calls: the same
// multipart/form-data entity as the httpmime stand-in, in the mode asked for.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

public class MultipartEntity extends internal.org.apache.http.entity.mime.MultipartEntity {

    public MultipartEntity(HttpMultipartMode mode) {
        super(mode != HttpMultipartMode.BROWSER_COMPATIBLE);
    }

    public void addPart(String name, ContentBody body) {
        super.addPart(name, body);
    }
}
