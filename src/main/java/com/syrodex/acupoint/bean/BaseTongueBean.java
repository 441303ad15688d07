/*
 * Holds eight string fields and an int id as a plain mutable bean, with one getter and one setter
 * per field and a toString that prints all of them. It implements neither Serializable nor
 * Parcelable, so it cannot be put into an Intent extra as it stands.
 * TongueBean.ClassifyListBean.ItemsBean declares all nine of these same field names alongside
 * extra ones.
 */
package com.syrodex.acupoint.bean;

public class BaseTongueBean {

    /**
     * Every string field starts as null and stays null until its setter runs, because no getter
     * substitutes a default value.
     */
    private String visceral_image;
    private String main_visceral_language;
    private String vice_visceral;
    private String main_visceral;
    private String digit_main_visceral;
    private String tongue_coating_language;
    private String tongue_quality_language;
    private String visceral_type;
    /**
     * The int id starts at 0, so an id that was never set cannot be told apart from a real id of
     * 0.
     */
    private int id;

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

    public String getVisceral_type() {
        return visceral_type;
    }

    public void setVisceral_type(String visceral_type) {
        this.visceral_type = visceral_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null one prints as 'null' inside those
        // quotes. For example, a bean with only visceral_type set to "A" and id set to 7 ends with
        // ", visceral_type='A', id=7}".
        return "BaseTongueBean{" +
                "visceral_image='" + visceral_image + '\'' +
                ", main_visceral_language='" + main_visceral_language + '\'' +
                ", vice_visceral='" + vice_visceral + '\'' +
                ", main_visceral='" + main_visceral + '\'' +
                ", digit_main_visceral='" + digit_main_visceral + '\'' +
                ", tongue_coating_language='" + tongue_coating_language + '\'' +
                ", tongue_quality_language='" + tongue_quality_language + '\'' +
                ", visceral_type='" + visceral_type + '\'' +
                ", id=" + id +
                '}';
    }
}
