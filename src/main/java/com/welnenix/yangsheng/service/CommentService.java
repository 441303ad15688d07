/*
 * Retrofit declaration of a form-encoded POST that uploads comment text for the item with the
 * given id; the reply comes back as a raw string.
 */
package com.welnenix.yangsheng.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentService {

    /**
     * 上传评论到服务器
     */
    @FormUrlEncoded
    @POST("acupoint/subject/comment")
    Call<String> putIssueComment(@Field("id") String id,
                                 @Field("comment") String params);

}
