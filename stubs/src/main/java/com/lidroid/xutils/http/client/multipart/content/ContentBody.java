// Stand-in for xUtils 2's ContentBody, written from the app's calls: a part of an xUtils
// multipart entity.
package com.lidroid.xutils.http.client.multipart.content;

public interface ContentBody extends internal.org.apache.http.entity.mime.content.ContentBody {
}
