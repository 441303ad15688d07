/*
 * Wraps a response made of an int error code, a message string and one nested Data payload. Data
 * holds two int ids and nine strings, and Gson @SerializedName annotations bind most of them to
 * JSON keys whose names differ from the Java fields. Both classes are Parcelable, so the outer
 * object can be flattened into an Android Parcel and rebuilt. In that case the outer writeToParcel
 * hands the payload to Data.writeToParcel through writeParcelable, and the Parcel constructors
 * read everything back in the same order.
 */
package com.syrodex.acupoint.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welnenix.yangsheng.bean.BaseEntity;

public class DiseaseDetailsWayEntity extends BaseEntity implements Parcelable {

    /**
     * Android looks up this public static field by the exact name CREATOR when it rebuilds the
     * object from a Parcel. newArray exists so that typed arrays of this class can also be
     * unparcelled.
     */
    public static final Creator<DiseaseDetailsWayEntity> CREATOR = new Creator<DiseaseDetailsWayEntity>() {
        @Override
        public DiseaseDetailsWayEntity createFromParcel(Parcel in) {
            return new DiseaseDetailsWayEntity(in);
        }

        @Override
        public DiseaseDetailsWayEntity[] newArray(int size) {
            return new DiseaseDetailsWayEntity[size];
        }
    };

    /**
     * Without an annotation, Gson's default field naming binds these to the JSON keys "error",
     * "msg" and "data". An error left unset reads as 0.
     */
    private int error;
    private String msg;

    /**
     * data may be null: writeParcelable records a null marker for it and readParcelable then
     * returns null, so a null payload survives a round trip.
     */
    private Data data;


    /**
     * Stores the given references directly, so the Data instance passed in is shared with the
     * caller and not copied.
     */
    public DiseaseDetailsWayEntity(int error, String msg, Data data) {
        this.error = error;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Leaves error at 0 and msg and data at null. Gson can instantiate the class through this
     * no-argument constructor before it fills the fields.
     */
    public DiseaseDetailsWayEntity() {
    }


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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads must match writeToParcel exactly in order and type: the int error, the String msg,
     * then the Data payload. Any mismatch shifts every later read.
     */
    protected DiseaseDetailsWayEntity(Parcel in) {
        error = in.readInt();
        msg = in.readString();
        // The class loader lets readParcelable resolve the Data class name that writeParcelable
        // stored ahead of the payload's own fields.
        data = in.readParcelable(Data.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error);
        dest.writeString(msg);
        // writeParcelable writes Data's class name first, then calls Data.writeToParcel with the
        // same flags.
        dest.writeParcelable(data, flags);
    }

    @Override
    public String toString() {
        // Prints only error and msg and leaves the nested data out, so a log line built from it
        // shows nothing of the payload.
        return "DiseaseDetailsWayEntity{" +
                "error=" + error +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * A payload with its own Parcel layout and its own CREATOR, so it can also be parcelled on its
     * own outside the outer entity.
     */
    public static class Data extends BaseEntity implements Parcelable {

        private int id;
        /**
         * No annotation is present, so the JSON key is "tId" exactly. The accessors are spelled
         * gettId and settId.
         */
        private int tId;
        /**
         * The annotation value, not the Java name, is what Gson matches. Renaming kneadInfo is
         * harmless, but editing "massage" stops that key from being read. The same holds for the
         * other annotated fields below.
         */
        @SerializedName("massage")
        private String kneadInfo;
        @SerializedName("massage_video")
        private String kneadVideoUrl;
        @SerializedName("massage_cover")
        private String kneadThumbImgUrl;
        /**
         * Unannotated, so this field reads the JSON key "acupuncture" under Gson's default naming.
         */
        private String acupuncture;
        @SerializedName("acupuncture_video")
        private String acupunctureVideoUrl;
        @SerializedName("acupuncture_cover")
        private String acupunctureThumbUrl;
        @SerializedName("acupuncture_example")
        private String acupunctureExample;
        @SerializedName("acupuncture_experience")
        private String acupunctureTaste;
        @SerializedName("headicon")
        private String diseaseImgUrl;


        /**
         * Nine String parameters follow the two ints in a row, so swapping two of the strings at a
         * call site still compiles and silently stores values in the wrong fields.
         */
        public Data(int id, int tId, String kneadInfo, String kneadVideoUrl, String kneadThumbImgUrl, String acupuncture, String acupunctureVideoUrl, String acupunctureThumbUrl, String acupunctureExample, String acupunctureTaste, String diseaseImgUrl) {
            this.id = id;
            this.tId = tId;
            this.kneadInfo = kneadInfo;
            this.kneadVideoUrl = kneadVideoUrl;
            this.kneadThumbImgUrl = kneadThumbImgUrl;
            this.acupuncture = acupuncture;
            this.acupunctureVideoUrl = acupunctureVideoUrl;
            this.acupunctureThumbUrl = acupunctureThumbUrl;
            this.acupunctureExample = acupunctureExample;
            this.acupunctureTaste = acupunctureTaste;
            this.diseaseImgUrl = diseaseImgUrl;
        }

        public Data() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int gettId() {
            return tId;
        }

        public void settId(int tId) {
            this.tId = tId;
        }

        public String getKneadInfo() {
            return kneadInfo;
        }

        public void setKneadInfo(String kneadInfo) {
            this.kneadInfo = kneadInfo;
        }

        public String getKneadVideoUrl() {
            return kneadVideoUrl;
        }

        public void setKneadVideoUrl(String kneadVideoUrl) {
            this.kneadVideoUrl = kneadVideoUrl;
        }

        public String getKneadThumbImgUrl() {
            return kneadThumbImgUrl;
        }

        public void setKneadThumbImgUrl(String kneadThumbImgUrl) {
            this.kneadThumbImgUrl = kneadThumbImgUrl;
        }

        public String getAcupuncture() {
            return acupuncture;
        }

        public void setAcupuncture(String acupuncture) {
            this.acupuncture = acupuncture;
        }

        public String getAcupunctureVideoUrl() {
            return acupunctureVideoUrl;
        }

        public void setAcupunctureVideoUrl(String acupunctureVideoUrl) {
            this.acupunctureVideoUrl = acupunctureVideoUrl;
        }

        public String getAcupunctureThumbUrl() {
            return acupunctureThumbUrl;
        }

        public void setAcupunctureThumbUrl(String acupunctureThumbUrl) {
            this.acupunctureThumbUrl = acupunctureThumbUrl;
        }

        public String getAcupunctureExample() {
            return acupunctureExample;
        }

        public void setAcupunctureExample(String acupunctureExample) {
            this.acupunctureExample = acupunctureExample;
        }

        public String getAcupunctureTaste() {
            return acupunctureTaste;
        }

        public void setAcupunctureTaste(String acupunctureTaste) {
            this.acupunctureTaste = acupunctureTaste;
        }

        public String getDiseaseImgUrl() {
            return diseaseImgUrl;
        }

        public void setDiseaseImgUrl(String diseaseImgUrl) {
            this.diseaseImgUrl = diseaseImgUrl;
        }

        /**
         * Reads two ints and then nine strings in field-declaration order, mirroring
         * writeToParcel. Adding a field means inserting it at the same position in both methods,
         * or every later read is shifted.
         */
        protected Data(Parcel in) {
            id = in.readInt();
            tId = in.readInt();
            kneadInfo = in.readString();
            kneadVideoUrl = in.readString();
            kneadThumbImgUrl = in.readString();
            acupuncture = in.readString();
            acupunctureVideoUrl = in.readString();
            acupunctureThumbUrl = in.readString();
            acupunctureExample = in.readString();
            acupunctureTaste = in.readString();
            diseaseImgUrl = in.readString();
        }


        /**
         * For example, id 5 and tId 2 go in as two ints, followed by kneadInfo through
         * diseaseImgUrl. Null strings are written as null and come back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(tId);
            dest.writeString(kneadInfo);
            dest.writeString(kneadVideoUrl);
            dest.writeString(kneadThumbImgUrl);
            dest.writeString(acupuncture);
            dest.writeString(acupunctureVideoUrl);
            dest.writeString(acupunctureThumbUrl);
            dest.writeString(acupunctureExample);
            dest.writeString(acupunctureTaste);
            dest.writeString(diseaseImgUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public String toString() {
            // Lists every field except diseaseImgUrl.
            return "Data{" +
                    "id=" + id +
                    ", tId=" + tId +
                    ", kneadInfo='" + kneadInfo + '\'' +
                    ", kneadVideoUrl='" + kneadVideoUrl + '\'' +
                    ", kneadThumbImgUrl='" + kneadThumbImgUrl + '\'' +
                    ", acupuncture='" + acupuncture + '\'' +
                    ", acupunctureVideoUrl='" + acupunctureVideoUrl + '\'' +
                    ", acupunctureThumbUrl='" + acupunctureThumbUrl + '\'' +
                    ", acupunctureExample='" + acupunctureExample + '\'' +
                    ", acupunctureTaste='" + acupunctureTaste + '\'' +
                    '}';
        }
    }
}
