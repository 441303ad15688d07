/*
 * Gson-mapped response holding an int error code, a message and one DataBean of acupoint detail
 * text whose fields are read through plain getters and setters. The DataBean's NotesBean groups a
 * list of CommentsBean entries, a StatsBean of counters and a list of FavUsersBean entries. Only
 * CommentsBean has logic: it expands a base path plus the img_num count into numbered image URLs,
 * trims those lists to three for previews, and copies itself into a NoteBean. Absent JSON keys
 * leave object and list fields null and int fields 0, so callers check each nested level before
 * reading it.
 */
package com.syrodex.acupoint.bean;

import com.google.gson.annotations.SerializedName;
import com.welnenix.yangsheng.model.NoteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level envelope, with error, msg and data filled from same-named JSON keys; error stays 0 and
 * msg and data stay null when their keys are absent.
 */
public class XueWeiDataBean {
    private int error;
    private String msg;
    /**
     * Refers to the nested DataBean by its fully qualified name; getData returns null when the
     * response has no data object, so callers check it before reading any detail field.
     */
    private com.syrodex.acupoint.bean.XueWeiDataBean.DataBean data;
    public int getError() {
        return error;
    }
    public void setError(int error) {
        this.error = error;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public com.syrodex.acupoint.bean.XueWeiDataBean.DataBean getData() {
        return data;
    }
    public void setData(com.syrodex.acupoint.bean.XueWeiDataBean.DataBean data) {
        this.data = data;
    }

    /**
     * Flat record for one entry; each text field is a String that keeps the JSON text as given, or
     * null when the key is missing, and nested notes data hangs off the notes field.
     */
    public static class DataBean {

        /**
         * Holds comments, counters and favourite users; it is null when the response carries no
         * notes object, so getNotes callers must check before going deeper.
         */
        private NotesBean notes;
        private String id;
        private String name;
        private String jingluo;
        private String pinyin;
        private String py;
        private String guojidaima;
        private String tedingxue;
        private String bieming;
        private String dingwei;
        private String quxue;
        private String zhuzhibingzheng;
        private String aijiucanshu;
        private String jingyanyingyong;
        private String xueweitu;
        private String xid;
        private String disease;
        private String disease_treat;
        private String experience;
        private String experience_treat;
        private String moxa;
        private String massage;
        private String massage_video;
        private String massage_cover;
        private String acupuncture;
        private String acupuncture_video;
        private String acupuncture_cover;

        /**
         * The annotation binds the JSON key study_collect to this camel-case field; a missing key
         * leaves it at 0.
         */
        @SerializedName("study_collect")
        private int studyCollect;


        public int getStudyCollect() {
            return studyCollect;
        }

        public void setStudyCollect(int studyCollect) {
            this.studyCollect = studyCollect;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJingluo() {
            return jingluo;
        }

        public void setJingluo(String jingluo) {
            this.jingluo = jingluo;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getPy() {
            return py;
        }

        public void setPy(String py) {
            this.py = py;
        }

        public String getGuojidaima() {
            return guojidaima;
        }

        public void setGuojidaima(String guojidaima) {
            this.guojidaima = guojidaima;
        }

        public String getTedingxue() {
            return tedingxue;
        }

        public void setTedingxue(String tedingxue) {
            this.tedingxue = tedingxue;
        }

        public String getBieming() {
            return bieming;
        }

        public void setBieming(String bieming) {
            this.bieming = bieming;
        }

        public String getDingwei() {
            return dingwei;
        }

        public void setDingwei(String dingwei) {
            this.dingwei = dingwei;
        }

        public String getQuxue() {
            return quxue;
        }

        public void setQuxue(String quxue) {
            this.quxue = quxue;
        }

        public String getZhuzhibingzheng() {
            return zhuzhibingzheng;
        }

        public void setZhuzhibingzheng(String zhuzhibingzheng) {
            this.zhuzhibingzheng = zhuzhibingzheng;
        }

        public String getAijiucanshu() {
            return aijiucanshu;
        }

        public void setAijiucanshu(String aijiucanshu) {
            this.aijiucanshu = aijiucanshu;
        }

        public String getJingyanyingyong() {
            return jingyanyingyong;
        }

        public void setJingyanyingyong(String jingyanyingyong) {
            this.jingyanyingyong = jingyanyingyong;
        }

        public String getXueweitu() {
            return xueweitu;
        }

        public void setXueweitu(String xueweitu) {
            this.xueweitu = xueweitu;
        }

        public String getXid() {
            return xid;
        }

        public void setXid(String xid) {
            this.xid = xid;
        }

        public String getDisease() {
            return disease;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public String getDisease_treat() {
            return disease_treat;
        }

        public void setDisease_treat(String disease_treat) {
            this.disease_treat = disease_treat;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getExperience_treat() {
            return experience_treat;
        }

        public void setExperience_treat(String experience_treat) {
            this.experience_treat = experience_treat;
        }

        public String getMoxa() {
            return moxa;
        }

        public void setMoxa(String moxa) {
            this.moxa = moxa;
        }

        public String getMassage() {
            return massage;
        }

        public void setMassage(String massage) {
            this.massage = massage;
        }

        public String getMassage_video() {
            return massage_video;
        }

        public void setMassage_video(String massage_video) {
            this.massage_video = massage_video;
        }

        public String getMassage_cover() {
            return massage_cover;
        }

        public void setMassage_cover(String massage_cover) {
            this.massage_cover = massage_cover;
        }

        public String getAcupuncture() {
            return acupuncture;
        }

        public void setAcupuncture(String acupuncture) {
            this.acupuncture = acupuncture;
        }

        public String getAcupuncture_video() {
            return acupuncture_video;
        }

        public void setAcupuncture_video(String acupuncture_video) {
            this.acupuncture_video = acupuncture_video;
        }

        public String getAcupuncture_cover() {
            return acupuncture_cover;
        }

        public void setAcupuncture_cover(String acupuncture_cover) {
            this.acupuncture_cover = acupuncture_cover;
        }

        public NotesBean getNotes() {
            return notes;
        }

        public void setNotes(NotesBean notes) {
            this.notes = notes;
        }

        /**
         * Groups the interaction data for the entry: the caller's own favourite flag, the comment
         * list, aggregate counts and the users who favourited it.
         */
        public static class NotesBean {
            /**
             * Kept as an int, unlike the String flags in CommentsBean, so it reads 0 when the key
             * is absent.
             */
            private int has_fav;
            /**
             * Null rather than empty when the JSON has no comments array, so iterate only after a
             * null check.
             */
            private List<CommentsBean> comments;
            private StatsBean stats;
            /**
             * Same rule as comments: null when the key is absent, otherwise one FavUsersBean per
             * array element in JSON order.
             */
            private List<FavUsersBean> fav_users;

            public int getHas_fav() {
                return has_fav;
            }

            public void setHas_fav(int has_fav) {
                this.has_fav = has_fav;
            }

            /**
             * May return null; the counters inside are only meaningful when the response included
             * a stats object.
             */
            public StatsBean getStats() {
                return stats;
            }

            public void setStats(StatsBean stats) {
                this.stats = stats;
            }

            public List<FavUsersBean> getFav_users() {
                return fav_users;
            }

            public void setFav_users(List<FavUsersBean> fav_users) {
                this.fav_users = fav_users;
            }

            public List<CommentsBean> getComments() {
                return comments;
            }

            public void setComments(List<CommentsBean> comments) {
                this.comments = comments;
            }

            /**
             * One note entry. Counts such as views, likes and shares arrive as Strings, while
             * has_fav and has_praised are ints; the image helpers below read img_num together with
             * imgPath or imgThumbPath.
             */
            public static class CommentsBean {

                private String id;
                private String target_type;
                /**
                 * Parsed with Integer.valueOf by getPath and getThumb whenever the matching base
                 * path is non-null, so it has to hold a decimal integer then; null or non-numeric
                 * text makes those methods throw NumberFormatException.
                 */
                private String img_num;
                private String target_id;
                private String content;
                private String is_selected;
                private String views;
                private String likes;
                private String shares;
                private String sort_weight;
                private String created_at;
                private String uid;
                private String nickname;
                private String avatar;
                /**
                 * Base prefix for full-size images; getPath appends "img" + index + ".jpg"
                 * directly, so a prefix of "n/" with img_num "2" yields "n/img0.jpg" and
                 * "n/img1.jpg".
                 */
                private String imgPath;
                /**
                 * Prefix for thumbnails, expanded by getThumb with the same numbering, so
                 * thumbnail i pairs with full image i.
                 */
                private String imgThumbPath;
                private int has_fav;
                private int has_praised;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTarget_type() {
                    return target_type;
                }

                public void setTarget_type(String target_type) {
                    this.target_type = target_type;
                }

                public String getImg_num() {
                    return img_num;
                }

                public void setImg_num(String img_num) {
                    this.img_num = img_num;
                }

                public String getTarget_id() {
                    return target_id;
                }

                public void setTarget_id(String target_id) {
                    this.target_id = target_id;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getIs_selected() {
                    return is_selected;
                }

                public void setIs_selected(String is_selected) {
                    this.is_selected = is_selected;
                }

                public String getViews() {
                    return views;
                }

                public void setViews(String views) {
                    this.views = views;
                }

                public String getLikes() {
                    return likes;
                }

                public void setLikes(String likes) {
                    this.likes = likes;
                }

                public String getShares() {
                    return shares;
                }

                public void setShares(String shares) {
                    this.shares = shares;

                }

                public String getSort_weight() {
                    return sort_weight;
                }

                public void setSort_weight(String sort_weight) {
                    this.sort_weight = sort_weight;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public void setImgPath(String imgPath) {
                    this.imgPath = imgPath;
                }

                public String getImgThumbPath() {
                    return imgThumbPath;
                }

                public void setImgThumbPath(String imgThumbPath) {
                    this.imgThumbPath = imgThumbPath;
                }

                public int getHas_fav() {
                    return has_fav;
                }

                public void setHas_fav(int has_fav) {
                    this.has_fav = has_fav;
                }

                public int getHas_praised() {
                    return has_praised;
                }

                public void setHas_praised(int has_praised) {
                    this.has_praised = has_praised;
                }
                /**
                 * Builds the full thumbnail list, then keeps at most its first three entries. With
                 * img_num "5" it returns img0 to img2; with "2" it returns the getThumb list
                 * itself, which is built fresh on each call, so either way the caller gets a new
                 * list.
                 */
                public List<String> getThreeThumb() {
                    List<String> list = getThumb();
                    List<String> three = new ArrayList<>();
                    // The strict comparison means a list of exactly three goes through the else
                    // branch and is returned whole, which gives the same result as copying it.
                    if (list.size() > 3) {
                        for (int i = 0; i < 3; i++) {
                            three.add(list.get(i));
                        }

                        return three;
                    } else {
                        return list;
                    }

                }

                /**
                 * Same trimming as getThreeThumb applied to the full-size paths, so index i of
                 * both three-item lists refers to the same image.
                 */
                public List<String> getThreePath() {
                    List<String> list = getPath();
                    List<String> three = new ArrayList<>();
                    if (list.size() > 3) {
                        for (int i = 0; i < 3; i++) {
                            three.add(list.get(i));
                        }
                        return three;
                    } else {
                        return list;
                    }

                }


                /**
                 * Expands imgPath into img_num numbered URLs starting at index 0. When imgPath is
                 * null the count is never read and an empty list comes back; a count of zero or
                 * below also gives an empty list.
                 */
                public List<String> getPath() {
                    List<String> imgPathList = new ArrayList<String>();

                    if (imgPath != null) {
                        // The loop condition calls Integer.valueOf on every pass; the count does
                        // not change inside the loop, so each pass compares against the same
                        // bound.
                        for (int i = 0; i < Integer.valueOf(img_num); i++) {
                            String path = imgPath + "img" + i + ".jpg";
                            imgPathList.add(path);
                        }
                    }
                    return imgPathList;
                }

                /**
                 * Mirror of getPath using imgThumbPath. A null thumbnail prefix gives an empty
                 * list even when imgPath is set, so the two lists can differ in length.
                 */
                public List<String> getThumb() {
                    List<String> imgThumbPathList = new ArrayList<String>();
                    if (imgThumbPath != null) {
                        for (int i = 0; i < Integer.valueOf(img_num); i++) {
                            String path = imgThumbPath + "img" + i + ".jpg";
                            imgThumbPathList.add(path);
                        }
                    }

                    return imgThumbPathList;
                }

                /**
                 * Copies this comment into a new NoteBean field by field. Values joined with ""
                 * become Strings: non-null text passes through unchanged, a null field becomes the
                 * four-character text "null", and the int flags become "0" or "1". A null argument
                 * throws NullPointerException at the first getter call.
                 */
                public static NoteBean convertNote(CommentsBean bean ){
                    NoteBean noteBean = new NoteBean();

                    // Each count is already a String, so the empty-string join changes only the
                    // null case.
                    noteBean.setViews(bean.getViews() + "");
                    noteBean.setSort_weight(bean.getSort_weight() + "");
                    noteBean.setShares(bean.getShares() + "");
                    // Avatar, content, created_at, nickname and the target and image fields below
                    // are passed without the join, so a null here stays null in the NoteBean.
                    noteBean.setAvatar(bean.getAvatar());
                    noteBean.setContent(bean.getContent());
                    // Int to String conversion: a has_praised of 1 becomes "1", and an absent key,
                    // read as 0, becomes "0".
                    noteBean.setHas_praised(bean.getHas_praised() + "");
                    noteBean.setCreated_at(bean.getCreated_at());
                    noteBean.setId(bean.getId() + "");
                    noteBean.setLikes(bean.getLikes() + "");
                    noteBean.setNickname(bean.getNickname());
                    noteBean.setUid(bean.getUid() + "");
                    // Same int-to-String step for the favourite flag, so both flags arrive in
                    // NoteBean as text.
                    noteBean.setHas_fav(bean.getHas_fav() + "");
                    noteBean.setIs_selected(bean.getIs_selected() + "");
                    noteBean.setTarget_type(bean.getTarget_type());
                    noteBean.setTarget_id(bean.getTarget_id());
                    // img_num and both path prefixes are copied unchanged, so the NoteBean gets
                    // the same inputs that getPath and getThumb use here.
                    noteBean.setImg_num(bean.getImg_num());
                    noteBean.setImgPath(bean.getImgPath());
                    noteBean.setImgThumbPath(bean.getImgThumbPath());

                    return noteBean;
                }
            }

            /**
             * Aggregate counters for the target identified by target_type and target_id; each
             * count is an int that reads 0 when its key is missing.
             */
            public static class StatsBean {

                /**
                 * Kept as Strings, matching the target_type and target_id fields of CommentsBean.
                 */
                private String target_type;
                private String target_id;
                /**
                 * Separate from the length of the comments list; this value comes straight from
                 * the response and is not computed from it.
                 */
                private int notes;
                private int studys;
                private int favs;
                private int shares;

                public String getTarget_type() {
                    return target_type;
                }

                public void setTarget_type(String target_type) {
                    this.target_type = target_type;
                }

                public String getTarget_id() {
                    return target_id;
                }

                public void setTarget_id(String target_id) {
                    this.target_id = target_id;
                }

                public int getNotes() {
                    return notes;
                }

                public void setNotes(int notes) {
                    this.notes = notes;
                }

                public int getStudys() {
                    return studys;
                }

                public void setStudys(int studys) {
                    this.studys = studys;
                }

                public int getFavs() {
                    return favs;
                }

                public void setFavs(int favs) {
                    this.favs = favs;
                }

                public int getShares() {
                    return shares;
                }

                public void setShares(int shares) {
                    this.shares = shares;
                }
            }

            /**
             * Minimal record per favouriting user: only a uid and an avatar String, either null
             * when its key is absent.
             */
            public static class FavUsersBean {

                private String uid;
                private String avatar;

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
