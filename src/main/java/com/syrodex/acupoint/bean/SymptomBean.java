/*
 * Holds two strings that Gson fills from the JSON keys "target_symptom" and
 * "target_symptom_source". The class is Serializable, so it can sit inside
 * TongueBean.SearchDataBean.symptomList when that bean is serialized.
 */
package com.syrodex.acupoint.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SymptomBean implements Serializable {

    /**
     * The annotation value decides the JSON key, so renaming the Java field leaves parsing
     * unchanged.
     */
    @SerializedName("target_symptom")
    private String targetSymptom;
    @SerializedName("target_symptom_source")
    private String targetSymptomSource;

    public String getTargetSymptom() {
        return targetSymptom;
    }

    public void setTargetSymptom(String targetSymptom) {
        this.targetSymptom = targetSymptom;
    }

    public String getTargetSymptomSource() {
        return targetSymptomSource;
    }

    public void setTargetSymptomSource(String targetSymptomSource) {
        this.targetSymptomSource = targetSymptomSource;
    }

    @Override
    public String toString() {
        // Both values are single-quoted, so a missing value prints as 'null'.
        return "SymptomBean{" +
                "targetSymptom='" + targetSymptom + '\'' +
                ", targetSymptomSource='" + targetSymptomSource + '\'' +
                '}';
    }
}
