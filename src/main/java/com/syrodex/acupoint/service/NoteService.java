/*
 * Declares the Retrofit endpoints for the study features: acupoint details, favorites and likes,
 * notes and comments, decks and their configuration, cards, achievements and user info. Each
 * method returns a Call that the caller must execute or enqueue. Most targets are addressed by a
 * target_type string plus a target_id, with Type holding the type values. Bodies travel as form
 * fields, FormBody, raw RequestBody or converted objects depending on the endpoint.
 */
package com.syrodex.acupoint.service;

import com.syrodex.acupoint.bean.PublicLibs;
import com.syrodex.acupoint.bean.XueWeiDataBean;
import com.syrodex.acupoint.model.CardBean;
import com.syrodex.acupoint.model.CardBody;
import com.syrodex.acupoint.study.beans.DataResponseBean;
import com.syrodex.acupoint.study.beans.DeckConfiguration;
import com.syrodex.acupoint.study.beans.PersonalDeckNote;
import com.syrodex.acupoint.study.beans.UserAchieve;
import com.syrodex.acupoint.study.beans.UserBean;
import com.syrodex.acupoint.study.beans.WriteNoteBean;
import com.syrodex.acupoint.study.beans.XWTopCounts;
import com.welnenix.yangsheng.model.NoteListBean;
import com.welnenix.yangsheng.model.RequestBean;
import com.welnenix.yangsheng.model.RestResponse;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NoteService {
    /**
     * Constants for the target_type query and form parameters used across this interface.
     */
    class Type {
        public static final String XUEWEI = "xw";
        public static final String JINGLUO = "jingluo";
        public static final String NOTE = "cmt";
    }

    @GET("data/xuewei/application")
    Call<XueWeiDataBean> getXueWeiInfo(@Query("target_type") String targetType,
                                       @Query("target_id") String targetId);


    //批量收藏穴位
    @POST("study/v2/favorites?")
    Call<CardBean> collectionAllAcupoint(@Query("target_type") String targetType
            , @Query("ids") String ids);

    /**
     * Batch counterpart of the favorite call above, removing all given ids in one request;
     * Retrofit appends the query parameters after the trailing ? in the path.
     */
    @DELETE("study/v2/favorites?")
    Call<CardBean> cancelCollectionAllAcupoint(@Query("target_type") String targetType
            , @Query("ids") String ids);

    @POST("acupoint/study/note/error")
    Call<String> reportWrongNote(@Body FormBody body);

    /**
     * An array argument makes Retrofit repeat note_id[] once per element, so {"3","7"} becomes
     * note_id[]=3&note_id[]=7.
     */
    @GET("study/note/content")
    Call<PersonalDeckNote> getPersonalStudyAcupoint(@Query("note_id[]") String[] noteids);

    @GET("study/plan/personal")
    Call<String> getStudyCustomAcupoint(@Query("type") String type);

    /**
     * Form-encoded, so id and content travel in the request body as URL-encoded fields.
     */
    @FormUrlEncoded
    @POST("study/modifycomment")
    Call<String> editNote(@Field("id") String id, @Field("content") String content);

    /**
     * encoded = true tells Retrofit these values are already URL-encoded, so callers must encode
     * them; addPraise's fields, by contrast, are encoded automatically.
     */
    @FormUrlEncoded
    @POST("study/favorites")
    Call<RequestBean> addCollect(@Field(value = "target_type", encoded = true) String targetType,
                                 @Field(value = "target_id", encoded = true) String targetId);

    @FormUrlEncoded
    @POST("study/likes")
    Call<RequestBean> addPraise(@Field("target_type") String targetType,
                                @Field("target_id") String targetId);

    /**
     * Removal passes its target as query parameters because these DELETE requests carry no body.
     */
    @DELETE("study/favorites")
    Call<RequestBean> deleteCollect(@Query("target_type") String targetType,
                                    @Query("target_id") String targetId);

    @DELETE("study/likes")
    Call<RequestBean> deletePraise(@Query("target_type") String targetType,
                                   @Query("target_id") String targetId);

    @GET("study/overview")
    Call<XWTopCounts> getTopCountsInXueWei(@Query("target_type") String targetType,
                                           @Query("target_id") String targetId);

    /**
     * Each map entry becomes one query parameter, so filters and paging are chosen entirely by the
     * caller.
     */
    @GET("study/comments")
    Call<NoteListBean> getNoteList(@QueryMap Map<String, String> map);

    @POST("study/comments")
    Call<WriteNoteBean> createNote(@Body RequestBody body);

    /**
     * Sends the cached etag as If-None-Match, letting the server answer 304 Not Modified with no
     * body when the decks are unchanged; the caller has to handle that empty response.
     */
    @GET("study/decks")
    Call<PublicLibs> getPublicDecks(@Header("If-None-Match") String etag, @Query("version") String lastVersion);

    @GET("study/decks/special")
    Call<PublicLibs> getSpecialReviewDecks(@Query("version") String lastVersion);

    @DELETE("study/comments/{id}")
    Call<RequestBean> deleteNotes(@Path("id") String id);

    @PUT("study/shares")
    Call<RequestBean> recordShareCount(@Query("target_type") String targetType,
                                       @Query("target_id") String target_id);

    /**
     * The field names here, including review_precent, are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("study/reviewachievement")
    Call<String> saveReviewAchieve(@Field("uid") String userid,
                                   @Field("review_nums") int reviewNum,
                                   @Field("review_precent") float review_precent);

    @FormUrlEncoded
    @POST("study/studyachievement")
    Call<String> saveStudyAchieve(@Field("uid") String userid,
                                  @Field("study_days") int dstudyDays,
                                  @Field("study_times") int studyNumber);

    @GET("study/users/{id}")
    Call<UserBean> getUserInfo(@Path("id") String userid);

    @GET("study/achievement")
    Call<RestResponse<UserAchieve>> getUserAchievement();

    @GET("study/deck/config")
    Call<String> getStudyDeckConfig();

    @POST("study/deck/common")
    Call<String> updateCommonStudyConfig(@Body RequestBody body);

    @POST("study/decks/mine")
    Call<String> initPersonalDeck(@Body RequestBody body);

    @POST("study/deck/personal")
    Call<String> updatePersonalStudyConfig(@Body RequestBody body);

    /**
     * The deck id fills the path, and the configuration object becomes the body through the
     * configured converter.
     */
    @PUT("study/decks/{id}/configuration")
    Call<String> saveDeckConfiguration(@Path("id") int id, @Body DeckConfiguration body);

    @PUT("study/comments/{id}")
    Call<RequestBean> recordNoteView(@Path("id") String id);

    @POST("study/decks/{id}/notes")
    Call<PersonalDeckNote> addXueWei2Study(@Path("id") String id, @Body RequestBody body);

    @POST("study/plan/personal")
    Call<String> updateStudyCustomAcupoint(@Body FormBody body);

    @HTTP(path = "study/{deck_id}/cards", hasBody = true, method = "DELETE")
    Call<DataResponseBean> deleteCard(@Path("deck_id") int deck_id, @Body List<CardBody> body);

    /**
     * Takes target_id as an int, unlike the String ids of the other target endpoints.
     */
    @GET("study/favorites/has")
    Call<DataResponseBean> isCollected(@Query("target_type") String targetType,
                                                 @Query("target_id") int target_id);
}
