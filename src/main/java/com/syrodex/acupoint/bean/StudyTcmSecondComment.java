/*
 * Holds one reply under a course comment and can be written to a Parcel and read back. The Parcel
 * constructor reads the nickname and then the content, the same order writeToParcel writes them.
 * StudyTcmDetailsCommentEntity writes these replies as a typed list through this type's CREATOR.
 */
package com.syrodex.acupoint.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程评论下的一条回复：回复人昵称与内容（内容经过 URL 编码）。
 */
public class StudyTcmSecondComment implements Parcelable {

    private String nickname;
    private String content;

    public static final Creator<StudyTcmSecondComment> CREATOR = new Creator<StudyTcmSecondComment>() {
        @Override
        public StudyTcmSecondComment createFromParcel(Parcel in) {
            return new StudyTcmSecondComment(in);
        }

        @Override
        public StudyTcmSecondComment[] newArray(int size) {
            return new StudyTcmSecondComment[size];
        }
    };

    /**
     * The no-argument constructor leaves both fields null until Gson or the Parcel constructor
     * fills them.
     */
    public StudyTcmSecondComment() {
    }

    protected StudyTcmSecondComment(Parcel in) {
        nickname = in.readString();
        content = in.readString();
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        // The content is written as stored, so it stays encoded after the round trip.
        dest.writeString(content);
    }
}
