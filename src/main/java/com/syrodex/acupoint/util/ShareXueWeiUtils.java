/*
 * Looks up an acupoint by name in JingLuoData, builds a ShareItem from it and opens ShareDialog; a
 * null or unknown name shows a toast instead.
 */
package com.syrodex.acupoint.util;

import android.content.Context;
import android.widget.Toast;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.ShareDialog;
import com.other.utils.JingLuoData;
import com.welnenix.yangsheng.share.ShareItem;

import java.util.ArrayList;

/**
 * 分享一个穴位：标题为穴位名，内容为穴位数据的第一段文字，链接指向该穴位的分享页。
 */
public class ShareXueWeiUtils {

    private final Context context;
    private final String xwName;

    public ShareXueWeiUtils(Context context, String xwName) {
        this.context = context;
        this.xwName = xwName;
    }

    public void startShare() {
        // A null name skips the lookup and takes the same toast path as a name that is not found.
        JingLuoData.JLXueWeiItem item = xwName == null ? null : JingLuoData.getJLXueWeiItem(xwName);
        if (item == null) {
            Toast.makeText(context, R.string.the_content_cannot_shared, Toast.LENGTH_SHORT).show();
            return;
        }
        ShareItem shareItem = new ShareItem();
        shareItem.setTitle(context.getString(R.string.xuewei_share_title, item.mName));
        shareItem.setContent(getContent(item));
        shareItem.setLinkUrl(ShareUrls.shareXueWeiUrl(item.id));
        shareItem.setThumbUrl(ShareUrls.iconUrl);
        ArrayList<String> thumbList = new ArrayList<String>();
        thumbList.add(ShareUrls.iconUrl);
        // The icon is also the sole entry of the image list, so the dialog gets the same picture
        // either way.
        shareItem.setImgeUrls(thumbList);
        new ShareDialog(context, shareItem).showDialog();
    }

    private String getContent(JingLuoData.JLXueWeiItem item) {
        // Takes the first entry of type text with non-empty content; when none exists the shared
        // content is empty.
        for (JingLuoData.JLDataItem data : item.mDataList) {
            if ("text".equals(data.mType) && data.mContent != null && data.mContent.length() > 0) {
                return data.mContent;
            }
        }
        return "";
    }
}
