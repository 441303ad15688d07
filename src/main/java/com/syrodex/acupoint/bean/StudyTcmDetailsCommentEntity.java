/*
 * Holds one course comment with its replies, readable by Gson and passable through a Parcel. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them: id, content,
 * nickname, avatar, time, likes, like flag, then the reply list. Any field added or moved must
 * change in both places, or every later field is read from the wrong slot.
 */
package com.syrodex.acupoint.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welnenix.yangsheng.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程的一条评论：评论人头像与昵称、内容（URL 编码）、时间戳、点赞数，like 为 1 表示自己已点赞，
 * 以及其下的回复。可放进 Intent 在写评论页与详情页之间传递。
 */
public class StudyTcmDetailsCommentEntity extends BaseEntity implements Parcelable {

    private String id;
    private String content;
    /**
     * The JSON key nickname maps to the camel-case field.
     */
    @SerializedName("nickname")
    private String nickName;
    /**
     * Gson fills the avatar from either headimg or head_img, so both response shapes fill the same
     * field.
     */
    @SerializedName(value = "headimg", alternate = {"head_img"})
    private String headImg;
    private long time;
    /**
     * The like count is kept as a string, while the like flag is an int.
     */
    private String likes;
    private int like;
    @SerializedName("second_comment")
    private List<StudyTcmSecondComment> secondComment;

    /**
     * Android's Parcelable contract requires this static CREATOR; it rebuilds a comment through
     * the Parcel constructor and allocates arrays for typed lists.
     */
    public static final Creator<StudyTcmDetailsCommentEntity> CREATOR = new Creator<StudyTcmDetailsCommentEntity>() {
        @Override
        public StudyTcmDetailsCommentEntity createFromParcel(Parcel in) {
            return new StudyTcmDetailsCommentEntity(in);
        }

        @Override
        public StudyTcmDetailsCommentEntity[] newArray(int size) {
            return new StudyTcmDetailsCommentEntity[size];
        }
    };

    /**
     * The no-argument constructor leaves every field at its default; values come from Gson or from
     * the Parcel constructor.
     */
    public StudyTcmDetailsCommentEntity() {
    }

    protected StudyTcmDetailsCommentEntity(Parcel in) {
        id = in.readString();
        content = in.readString();
        nickName = in.readString();
        headImg = in.readString();
        time = in.readLong();
        likes = in.readString();
        like = in.readInt();
        // readTypedList fills a list that already exists, so one is created first; a reply list
        // written as null comes back empty, not null.
        secondComment = new ArrayList<StudyTcmSecondComment>();
        in.readTypedList(secondComment, StudyTcmSecondComment.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public long getTime() {
        return time;
    }

    public String getLikes() {
        return likes;
    }

    public int getLike() {
        return like;
    }

    public List<StudyTcmSecondComment> getSecondComment() {
        return secondComment;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(nickName);
        dest.writeString(headImg);
        dest.writeLong(time);
        dest.writeString(likes);
        dest.writeInt(like);
        // The replies go last, each written by StudyTcmSecondComment's own writeToParcel.
        dest.writeTypedList(secondComment);
    }
}
