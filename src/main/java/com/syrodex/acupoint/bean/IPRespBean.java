/*
 * Holds an IP lookup response: a status code plus a nested Data object with the IP, region and
 * city strings.
 */
package com.syrodex.acupoint.bean;

/**
 * IP 归属地查询的回应：code 为 0 时 data 给出省份与城市。
 */
public class IPRespBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is read only when code is 0; on any other code its contents are not relied on.
     */
    public static class Data {
        private String ip;
        private String region;
        private String city;

        public String getIp() {
            return ip;
        }

        public String getRegion() {
            return region;
        }

        public String getCity() {
            return city;
        }
    }
}
