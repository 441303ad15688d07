/*
 * Response bean for favorited acupoints and meridians. error and msg come from RequestBean, and
 * data holds one DataBean per favorite. Only getters are exposed.
 */
package com.welnenix.yangsheng.model;

import java.util.List;

/**
 * 收藏的穴位和经络（study/favorites/xw）
 */
public class CollectAcupointBean extends RequestBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One favorite. Field names keep the response keys unchanged, and target_id stays a String
     * rather than a parsed number.
     */
    public static class DataBean {
        /** "xw" 穴位，"jingluo" 经络 */
        private String target_type;
        private String target_id;
        private String target_name;
        /** 穴位所属的经络 */
        private String jl_name;
        /** 经络的循行时辰 */
        private String jl_time;

        public String getTarget_type() {
            return target_type;
        }

        public String getTarget_id() {
            return target_id;
        }

        public String getTarget_name() {
            return target_name;
        }

        public String getJl_name() {
            return jl_name;
        }

        public String getJl_time() {
            return jl_time;
        }
    }
}
