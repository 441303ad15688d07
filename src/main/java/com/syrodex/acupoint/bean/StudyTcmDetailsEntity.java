/*
 * Holds a course detail response: a Subject with the course's metadata and purchase state, and a
 * list of Contents, one per episode. Both nested types are plain Gson-filled holders with getters
 * only. Several fields accept alternate JSON keys, so differently shaped responses fill the same
 * getters.
 */
package com.syrodex.acupoint.bean;

import com.google.gson.annotations.SerializedName;
import com.welnenix.yangsheng.bean.BaseEntity;

import java.util.List;

/**
 * 课程详情（acupoint/subject/info2）：subject 为课程本身，contents 为它的各集视频。
 */
public class StudyTcmDetailsEntity extends BaseEntity {

    private Subject subject;
    private List<Contents> contents;

    public Subject getSubject() {
        return subject;
    }

    public List<Contents> getContents() {
        return contents;
    }

    /**
     * free 为 0 表示免费课程；hasBuy 为 1 表示已购；collect、like 非 0 表示已收藏、已点赞；
     * partIds 为单独购买过的各集 id；exchange 不为空时可用艾币兑换。
     */
    public static class Subject extends BaseEntity {
        private String id;
        private String title;
        private String cover;
        private String intro;
        private String lecturer;
        private int views;
        private int collect;
        private int like;
        private String notice;
        /**
         * The JSON key part_ids becomes a String array; it stays null when the key is missing.
         */
        @SerializedName("part_ids")
        private String[] partIds;
        private ExchangeBean exchange;
        /**
         * The JSON key has_buy maps to hasBuy, whereas free and price use their own names as keys.
         */
        @SerializedName("has_buy")
        private int hasBuy;
        private int free;
        private String price;
        /**
         * This field keeps its snake-case name, so Gson matches the JSON key without an annotation
         * and the getter carries the underscore.
         */
        private int introduce_id;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getLecturer() {
            return lecturer;
        }

        public int getViews() {
            return views;
        }

        public int getCollect() {
            return collect;
        }

        public int getLike() {
            return like;
        }

        public String getNotice() {
            return notice;
        }

        public String[] getPartIds() {
            return partIds;
        }

        public ExchangeBean getExchange() {
            return exchange;
        }

        public int getHasBuy() {
            return hasBuy;
        }

        public int getFree() {
            return free;
        }

        public String getPrice() {
            return price;
        }

        public int getIntroduce_id() {
            return introduce_id;
        }
    }

    /**
     * 一集视频：video 为加密后的播放地址；limitsee 为 0 表示未购也可观看。
     */
    public static class Contents extends BaseEntity {
        private String id;
        /**
         * Gson fills the name from either name or title, so both kinds of episode entry expose it
         * through getName.
         */
        @SerializedName(value = "name", alternate = {"title"})
        private String name;
        private String cover;
        /**
         * The video address is read from either video or video_url; callers receive the value
         * without any decoding here.
         */
        @SerializedName(value = "video", alternate = {"video_url"})
        private String video;
        /**
         * The length is read from either video_length or duration and kept as a string, so no unit
         * conversion happens here.
         */
        @SerializedName(value = "video_length", alternate = {"duration"})
        private String videoLength;
        /**
         * limitsee is an int flag that a caller compares against the purchase state.
         */
        private int limitsee;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public int getLimitsee() {
            return limitsee;
        }
    }
}
