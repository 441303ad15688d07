/*
 * One entry of a favorites list, carrying the fields of both a favorited question and a favorited
 * thread so that a single list type can hold either kind. parseJson and parseCircle turn an
 * org.json JSONArray back into text and hand it to a shared Gson instance, which fills fields
 * whose names match the JSON keys. Keys absent from an entry leave their fields at 0 or null, so a
 * question entry has tid, fid, subject and the other thread fields unset, and the reverse holds
 * for a thread entry. Most fields are read-only after parsing; setters exist only for username,
 * content, picture_url and create_time.
 */
package com.welnenix.yangsheng.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

/**
 * 收藏列表的一项：收藏的问答（questionList）或帖子（threadList），字段名与接口的键相同
 */
public class CollectionMode {
    // 问答
    private int id;
    private String username;
    private String content;
    private int haspicture;
    private int hasrecord;
    /**
     * comment_num is a String while praise_num is an int. Gson reads a JSON number into a String
     * field, and a numeric string such as "5" into an int field, so either form from the server
     * parses.
     */
    private String comment_num;
    private int praise_num;
    private String picture_url;
    private String record_url;
    private String create_time;
    private int hasnewcomment;
    private String doctor_id;
    private String fixed_doctor;
    private int doctorHasNewComment;
    // 帖子
    private int tid;
    private int fid;
    private String subject;
    private String created_time;
    private String created_userid;
    private String created_username;
    private int hits;
    private int replies;
    /** 是否有图片：1 有 */
    private int ifupload;

    /**
     * One Gson instance serves both parse methods; fromJson on a shared Gson needs no locking.
     */
    private static final Gson GSON = new Gson();

    public static List<CollectionMode> parseJson(JSONArray array) {
        // The anonymous TypeToken subclass records List<CollectionMode> so Gson builds
        // CollectionMode objects instead of plain maps. A non-numeric value for an int field such
        // as hits makes fromJson throw JsonSyntaxException.
        return GSON.fromJson(array.toString(), new TypeToken<List<CollectionMode>>() {
        }.getType());
    }

    /**
     * Same Gson call and target type as parseJson, so either method accepts question and thread
     * entries alike.
     */
    public static List<CollectionMode> parseCircle(JSONArray array) {
        return GSON.fromJson(array.toString(), new TypeToken<List<CollectionMode>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHaspicture() {
        return haspicture;
    }

    public int getHasrecord() {
        return hasrecord;
    }

    public String getComment_num() {
        return comment_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getRecord_url() {
        return record_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getHasnewcomment() {
        return hasnewcomment;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getFixed_doctor() {
        return fixed_doctor;
    }

    public int getDoctorHasNewComment() {
        return doctorHasNewComment;
    }

    public int getTid() {
        return tid;
    }

    public int getFid() {
        return fid;
    }

    public String getSubject() {
        return subject;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getCreated_userid() {
        return created_userid;
    }

    public String getCreated_username() {
        return created_username;
    }

    public int getHits() {
        return hits;
    }

    public int getReplies() {
        return replies;
    }

    public int getIfupload() {
        return ifupload;
    }
}
