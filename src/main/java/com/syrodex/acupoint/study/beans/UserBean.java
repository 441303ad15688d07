/*
 * Wraps the study profile returned in data, alongside what RequestBean carries. The nested bean
 * has only getters, so code holding it can read the profile but not change it.
 */
package com.syrodex.acupoint.study.beans;

import com.welnenix.yangsheng.model.RequestBean;

/**
 * A response whose payload is a user's study profile (study/users/{id}) in data.
 */
public class UserBean extends RequestBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nickname;
        private String sig;
        private String avatar;
        /**
         * study_num and study_times are ints and read 0 unless set.
         */
        private int study_num;
        private int study_times;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSig() {
            return sig;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getStudy_num() {
            return study_num;
        }

        public int getStudy_times() {
            return study_times;
        }
    }
}
