/*
 * Holds the parsed country list: a root with one Data whose country names and dial codes are read
 * through getters and paired by index.
 */
package com.welnenix.yangsheng.util;

import java.util.List;

/**
 * assets/data/country.json：{"data":{"country":[名称...],"code":[区号...]}}，两个列表一一对应
 */
public class CountryList {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> country;
        private List<String> code;

        public List<String> getCountry() {
            return country;
        }

        public List<String> getCode() {
            return code;
        }
    }
}
