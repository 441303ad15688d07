/*
 * Holds one detail row as fields set once in the constructor; only iday and xuewei can be read
 * back, through getIDay and getXueWei.
 */
package com.jx.recipels;

/**
 * A row of the recipe detail table: one acupoint of one day.
 */
public class DetailItem {
    private final int id;
    private final String name;
    /**
     * The byte fields hold only -128 to 127, so callers must narrow wider values to byte before
     * passing them.
     */
    private final byte iday;
    private final String xuewei;
    private final byte wendu;
    private final byte shijian;
    private final byte qiou;

    public DetailItem(int id, String name, byte iday, String xuewei, byte wendu, byte shijian, byte qiou) {
        this.id = id;
        this.name = name;
        this.iday = iday;
        this.xuewei = xuewei;
        this.wendu = wendu;
        this.shijian = shijian;
        this.qiou = qiou;
    }

    public byte getIDay() {
        return iday;
    }

    public String getXueWei() {
        return xuewei;
    }
}
