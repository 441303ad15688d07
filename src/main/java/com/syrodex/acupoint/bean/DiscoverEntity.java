/*
 * Groups the response types of the discovery page as static nested classes. Banner describes a
 * promotional slot, Article pairs a list-page URL with its newest entries, and StudyTCM is a
 * course card carrying its price, free flag and bought flag. All of them extend BaseEntity, and
 * only StudyTCM has a setter.
 */
package com.syrodex.acupoint.bean;

import com.google.gson.annotations.SerializedName;
import com.welnenix.yangsheng.bean.BaseEntity;

import java.util.List;

/**
 * 发现页（旧版）的三类数据：广告位、文章与微学习课程；“我的”页的广告位也用 Banner。
 */
public class DiscoverEntity extends BaseEntity {

    public static class Banner extends BaseEntity {
        private String id;
        private String title;
        private String summary;
        /**
         * Gson fills this field from either the headimg_url key or the image key, so both kinds of
         * banner response map to the same getter.
         */
        @SerializedName(value = "headimg_url", alternate = {"image"})
        private String headImgUrl;
        /**
         * The JSON key link_url maps to the camel-case field, so callers always read it through
         * getLinkUrl.
         */
        @SerializedName("link_url")
        private String linkUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }

    /**
     * url 为文章列表页，info 为最新的几篇文章。
     */
    public static class Article extends BaseEntity {
        private String url;
        private List<Info> info;

        public String getUrl() {
            return url;
        }

        public List<Info> getInfo() {
            return info;
        }

        /**
         * One article entry; its cover image comes only from the headimg_url key, with no
         * alternate key here.
         */
        public static class Info extends BaseEntity {
            private String id;
            private String title;
            private String tag;
            @SerializedName("headimg_url")
            private String headImgUrl;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTag() {
                return tag;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }
        }
    }

    /**
     * free 为 0 表示免费课程，hasBuy 为 1 表示已购。
     */
    public static class StudyTCM extends BaseEntity {
        private String id;
        private String title;
        private String lecturer;
        /**
         * Views arrives as a number and is kept as int, while price is kept as a string exactly as
         * the server sent it.
         */
        private int views;
        private String cover;
        private String price;
        private int free;
        private int hasBuy;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLecturer() {
            return lecturer;
        }

        public int getViews() {
            return views;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public int getFree() {
            return free;
        }

        public int getHasBuy() {
            return hasBuy;
        }

        /**
         * This is the only setter in StudyTCM, so callers can mark a course as bought on the
         * loaded object without replacing it.
         */
        public void setHasBuy(int hasBuy) {
            this.hasBuy = hasBuy;
        }
    }
}
