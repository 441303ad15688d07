// Stand-in for the Aliyun player's Thumbnail, written from the app's calls.
package com.aliyun.player.nativeclass;

public class Thumbnail {

    public String mURL;
}
