package com.syrodex.acupoint.study.beans;

import com.syrodex.acupoint.bean.XueWeiDataBean;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.model.RequestBean;

import java.util.List;

/**
 * A response whose payload is the notes block of an acupoint or meridian (study/overview): the
 * same has_fav, stats, fav_users and comments that the acupoint page data carries as notes, except
 * that each comment is read as a note, its has_fav as text.
 */
public class XWTopCounts extends RequestBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int has_fav;
        private StatsBean stats;
        private List<FavUsersBean> fav_users;
        private List<CommentsBean> comments;

        public int getHas_fav() {
            return has_fav;
        }

        public StatsBean getStats() {
            return stats;
        }

        public List<FavUsersBean> getFav_users() {
            return fav_users;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class StatsBean extends XueWeiDataBean.DataBean.NotesBean.StatsBean {
        }

        public static class FavUsersBean extends XueWeiDataBean.DataBean.NotesBean.FavUsersBean {
        }

        public static class CommentsBean extends NoteBean {
            /** The comment is already a note. */
            public static NoteBean convertNote(CommentsBean bean) {
                return bean;
            }
        }
    }
}
