/*
 * Models a JSON result tree: one SearchDataBean under "search_data", a list of ClassifyListBean
 * under "classify_list", and the "from" key stored as ip. Each ClassifyListBean pairs a desc with
 * a list of ItemsBean entries. Every class in the tree, plus the SymptomBean elements, implements
 * Serializable, so the whole object graph can be written with Java serialization. None of these
 * classes declares a serialVersionUID, so the runtime computes one from the class shape and any
 * field change alters it.
 */
package com.syrodex.acupoint.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TongueBean implements Serializable {

    /**
     * Fields absent from the JSON stay null under Gson, so search_data and classify_list can be
     * null rather than empty.
     */
    private SearchDataBean search_data;
    private List<ClassifyListBean> classify_list;
    /**
     * Gson reads the JSON key "from" into this field. The Java side only ever calls it ip.
     */
    @SerializedName("from")
    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public SearchDataBean getSearch_data() {
        return search_data;
    }

    public void setSearch_data(SearchDataBean search_data) {
        this.search_data = search_data;
    }

    public List<ClassifyListBean> getClassify_list() {
        return classify_list;
    }

    public void setClassify_list(List<ClassifyListBean> classify_list) {
        this.classify_list = classify_list;
    }

    /**
     * Most fields are snake_case and match JSON keys by name. symptomList is the exception: the
     * annotation maps it from "symptom_source".
     */
    public static class SearchDataBean implements Serializable {
        /**
         * Elements are SymptomBean, which must stay Serializable. Otherwise serializing a bean
         * whose list holds elements throws NotSerializableException.
         */
        @SerializedName("symptom_source")
        private List<SymptomBean> symptomList;
        /**
         * Unlike its neighbours this field is camelCase, so it is read from the JSON key
         * "createTime" exactly.
         */
        private String createTime;
        private String recuperate_rule;
        private String visceral_image;
        private String user_tongue_image;
        private String main_visceral_language;
        private String vice_visceral_head;
        private String vice_visceral_tail_id;
        private String vice_visceral;
        private String visceral_name;
        private String digit_main_visceral;
        private String main_visceral;
        private String tongue_coating_language;
        private String tongue_quality_language;
        /**
         * id is an int defaulting to 0. Every other field here is a String or a List that defaults
         * to null.
         */
        private int id;
        private String vice_visceral_head_id;
        private String visceral_type;
        private String vice_visceral_tail;

        /**
         * Returns the stored list itself, so changes a caller makes through it show up in this
         * bean.
         */
        public List<SymptomBean> getSymptomList() {
            return symptomList;
        }

        public String getVisceral_name() {
            return visceral_name;
        }

        public void setVisceral_name(String visceral_name) {
            this.visceral_name = visceral_name;
        }

        public void setSymptomList(List<SymptomBean> symptomList) {
            this.symptomList = symptomList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRecuperate_rule() {
            return recuperate_rule;
        }

        public void setRecuperate_rule(String recuperate_rule) {
            this.recuperate_rule = recuperate_rule;
        }

        public String getVisceral_image() {
            return visceral_image;
        }

        public void setVisceral_image(String visceral_image) {
            this.visceral_image = visceral_image;
        }

        public String getUser_tongue_image() {
            return user_tongue_image;
        }

        public void setUser_tongue_image(String user_tongue_image) {
            this.user_tongue_image = user_tongue_image;
        }

        public String getMain_visceral_language() {
            return main_visceral_language;
        }

        public void setMain_visceral_language(String main_visceral_language) {
            this.main_visceral_language = main_visceral_language;
        }

        public String getVice_visceral() {
            return vice_visceral;
        }

        public void setVice_visceral(String vice_visceral) {
            this.vice_visceral = vice_visceral;
        }

        public String getDigit_main_visceral() {
            return digit_main_visceral;
        }

        public void setDigit_main_visceral(String digit_main_visceral) {
            this.digit_main_visceral = digit_main_visceral;
        }

        public String getMain_visceral() {
            return main_visceral;
        }

        public void setMain_visceral(String main_visceral) {
            this.main_visceral = main_visceral;
        }

        public String getTongue_coating_language() {
            return tongue_coating_language;
        }

        public void setTongue_coating_language(String tongue_coating_language) {
            this.tongue_coating_language = tongue_coating_language;
        }

        public String getVice_visceral_head() {
            return vice_visceral_head;
        }

        public void setVice_visceral_head(String vice_visceral_head) {
            this.vice_visceral_head = vice_visceral_head;
        }

        public String getVice_visceral_tail_id() {
            return vice_visceral_tail_id;
        }

        public void setVice_visceral_tail_id(String vice_visceral_tail_id) {
            this.vice_visceral_tail_id = vice_visceral_tail_id;
        }

        public String getTongue_quality_language() {
            return tongue_quality_language;
        }

        public void setTongue_quality_language(String tongue_quality_language) {
            this.tongue_quality_language = tongue_quality_language;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVice_visceral_head_id() {
            return vice_visceral_head_id;
        }

        public void setVice_visceral_head_id(String vice_visceral_head_id) {
            this.vice_visceral_head_id = vice_visceral_head_id;
        }

        public String getVisceral_type() {
            return visceral_type;
        }

        public void setVisceral_type(String visceral_type) {
            this.visceral_type = visceral_type;
        }

        public String getVice_visceral_tail() {
            return vice_visceral_tail;
        }

        public void setVice_visceral_tail(String vice_visceral_tail) {
            this.vice_visceral_tail = vice_visceral_tail;
        }

        @Override
        public String toString() {
            // Prints all 18 fields. symptomList goes through List.toString and then each
            // SymptomBean.toString, giving for example
            // "symptomList=[SymptomBean{targetSymptom='a', targetSymptomSource='b'}]", or
            // "symptomList=null" when absent.
            return "SearchDataBean{" +
                    "recuperate_rule='" + recuperate_rule + '\'' +
                    ", visceral_image='" + visceral_image + '\'' +
                    ", user_tongue_image='" + user_tongue_image + '\'' +
                    ", main_visceral_language='" + main_visceral_language + '\'' +
                    ", vice_visceral='" + vice_visceral + '\'' +
                    ", digit_main_visceral='" + digit_main_visceral + '\'' +
                    ", main_visceral='" + main_visceral + '\'' +
                    ", tongue_coating_language='" + tongue_coating_language + '\'' +
                    ", vice_visceral_head='" + vice_visceral_head + '\'' +
                    ", vice_visceral_tail_id='" + vice_visceral_tail_id + '\'' +
                    ", tongue_quality_language='" + tongue_quality_language + '\'' +
                    ", id=" + id +
                    ", vice_visceral_head_id='" + vice_visceral_head_id + '\'' +
                    ", visceral_type='" + visceral_type + '\'' +
                    ", vice_visceral_tail='" + vice_visceral_tail + '\'' +
                    ", visceral_name='" + visceral_name + '\'' +
                    ", symptomList=" + symptomList +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }
    }

    /**
     * One group: a desc string plus its items. items is null when the JSON lacks the key.
     */
    public static class ClassifyListBean implements Serializable {

        private String desc;
        private List<ItemsBean> items;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Carries all nine field names of BaseTongueBean plus main_visceral_image, visceral_name,
         * type_no, target_symptom and checked.
         */
        public static class ItemsBean implements Serializable {

            private String visceral_image;
            private String main_visceral_language;
            private String vice_visceral;
            private String main_visceral_image;
            private String visceral_name;
            private String digit_main_visceral;
            private String main_visceral;
            private String tongue_coating_language;
            private String type_no;
            private String tongue_quality_language;
            private int id;
            private String visceral_type;
            /**
             * Bound by field name to the JSON key "target_symptom". SymptomBean reads the same key
             * into a camelCase field through an annotation instead.
             */
            private String target_symptom;
            /**
             * A flag with a setter. It stays false unless a JSON "checked" key or a setCheckedcall
             * sets it.
             */
            private boolean checked;

            public String getType_no() {
                return type_no;
            }

            public void setType_no(String type_no) {
                this.type_no = type_no;
            }

            public String getVisceral_image() {
                return visceral_image;
            }

            public void setVisceral_image(String visceral_image) {
                this.visceral_image = visceral_image;
            }

            public String getMain_visceral_language() {
                return main_visceral_language;
            }

            public void setMain_visceral_language(String main_visceral_language) {
                this.main_visceral_language = main_visceral_language;
            }

            public String getVice_visceral() {
                return vice_visceral;
            }

            public void setVice_visceral(String vice_visceral) {
                this.vice_visceral = vice_visceral;
            }

            public String getVisceral_name() {
                return visceral_name;
            }

            public void setVisceral_name(String visceral_name) {
                this.visceral_name = visceral_name;
            }

            public String getTarget_symptom() {
                return target_symptom;
            }

            public void setTarget_symptom(String target_symptom) {
                this.target_symptom = target_symptom;
            }

            public String getMain_visceral_image() {
                return main_visceral_image;
            }

            public void setMain_visceral_image(String main_visceral_image) {
                this.main_visceral_image = main_visceral_image;
            }

            public String getMain_visceral() {
                return main_visceral;
            }

            public void setMain_visceral(String main_visceral) {
                this.main_visceral = main_visceral;
            }

            public String getDigit_main_visceral() {
                return digit_main_visceral;
            }

            public void setDigit_main_visceral(String digit_main_visceral) {
                this.digit_main_visceral = digit_main_visceral;
            }

            public String getTongue_coating_language() {
                return tongue_coating_language;
            }

            public void setTongue_coating_language(String tongue_coating_language) {
                this.tongue_coating_language = tongue_coating_language;
            }

            public String getTongue_quality_language() {
                return tongue_quality_language;
            }

            public void setTongue_quality_language(String tongue_quality_language) {
                this.tongue_quality_language = tongue_quality_language;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getVisceral_type() {
                return visceral_type;
            }

            public void setVisceral_type(String visceral_type) {
                this.visceral_type = visceral_type;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            @Override
            public String toString() {
                // Prints 7 of the 14 fields: type_no, vice_visceral, visceral_name, main_visceral,
                // id, visceral_type and checked.
                return "ItemsBean{" +
                        "type_no='" + type_no + '\'' +
                        ", vice_visceral='" + vice_visceral + '\'' +
                        ", visceral_name='" + visceral_name + '\'' +
                        ", main_visceral='" + main_visceral + '\'' +
                        ", id=" + id +
                        ", visceral_type='" + visceral_type + '\'' +
                        ", checked=" + checked +
                        '}';
            }
        }
    }
}
