/*
 * Serializable pair of a favorite record's id and creation time, with a getter only for the id.
 */
package com.welnenix.yangsheng.util;

import java.io.Serializable;

/**
 * 收藏项：收藏记录的 id 与收藏时间
 */
public class FavoritItem implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String mId = null;
    protected String mCreateTime = null;

    public String getId() {
        return mId;
    }
}
