/*
 * Sends one multipart POST carrying files and text fields and returns the response body as a
 * string. Each call builds its own DefaultHttpClient and shuts its connection manager down in
 * finally, whether the request succeeds or throws.
 */
package com.syrodex.acupoint.util;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpPost2SNS {

    public String submitPost(String url, Map<String, String> map, List<String> paths) {
        int pathCount;
        // A null list is treated as no files, so only the text fields are sent.
        if(paths == null) {
            pathCount = 0;
        }else {
            pathCount = paths.size();
        }

        HttpClient httpClient = new DefaultHttpClient();
        try{
            HttpPost httpPost = new HttpPost(url);
            MultipartEntity multipartEntity = new MultipartEntity();
            for (int i = 0; i < pathCount; i++) {
                FileBody file = new FileBody(new File(paths.get(i)));
                // Parts are named by position: two paths give "img0" and "img1".
                multipartEntity.addPart("img" + i, file);
            }
            for(Map.Entry<String, String> entry: map.entrySet()) {
                // Each map value is sent as UTF-8 text under its key.
                multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
            }
            httpPost.setEntity(multipartEntity);
            HttpResponse response = null;
            response = httpClient.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            if(statusCode == 200) {
                System.out.println("服务器正常响应.....");
                String res = EntityUtils.toString(response.getEntity());
                System.out.println(res);
                return res;
            }else {
                // Non-200 replies come back as this descriptive string rather than null, so a
                // caller must inspect the text to tell them apart from a real body.
                return "response error the statusCode is:" + statusCode + " and the response entity was " + EntityUtils.toString(response.getEntity());
            }
        }catch (IOException e) {
            e.printStackTrace();
            // null is returned only when an IOException occurs while executing the request or
            // reading the body.
            return null;
        }finally {
            try {
                httpClient.getConnectionManager().shutdown();
            }catch (Exception ignore) {}
        }
    }
}
