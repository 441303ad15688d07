// Stand-in for the Aliyun player's InfoCode, written from the app's calls: the kinds of
// InfoBean. The app both compares getCode() with these and stores it in an int, so they are ints.
package com.aliyun.player.bean;

public final class InfoCode {

    public static final int AutoPlayStart = 0;
    public static final int BufferedPosition = 1;
    public static final int CurrentPosition = 2;
    public static final int CacheSuccess = 3;
    public static final int CacheError = 4;
    public static final int SwitchToSoftwareVideoDecoder = 5;

    private InfoCode() {
    }
}
