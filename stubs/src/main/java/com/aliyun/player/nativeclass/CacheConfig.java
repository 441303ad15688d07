// Stand-in for the Aliyun player's CacheConfig, written from the app's calls.
package com.aliyun.player.nativeclass;

public class CacheConfig {

    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}
