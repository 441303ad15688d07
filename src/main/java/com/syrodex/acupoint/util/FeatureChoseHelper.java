/*
 * Keeps the most recently checked CheckBox and its tongue item in static fields shared by all
 * callers. release clears both, so the view is no longer referenced.
 */
package com.syrodex.acupoint.util;

import android.widget.CheckBox;

import com.syrodex.acupoint.bean.TongueBean;

public class FeatureChoseHelper {
    private static CheckBox lastChecked;
    private static TongueBean.ClassifyListBean.ItemsBean lastItem;

    public static void setLastChecked(CheckBox checkBox) {
        lastChecked = checkBox;
    }

    public static CheckBox getLastChecked() {
        return lastChecked;
    }

    public static void setLastItem(TongueBean.ClassifyListBean.ItemsBean item) {
        lastItem = item;
    }

    public static TongueBean.ClassifyListBean.ItemsBean getLastItem() {
        return lastItem;
    }

    /**
     * Call when the selection is finished; afterwards both getters return null.
     */
    public static void release() {
        if (lastChecked != null) {
            lastChecked = null;
        }
        if (lastItem != null) {
            lastItem = null;
        }
    }
}
