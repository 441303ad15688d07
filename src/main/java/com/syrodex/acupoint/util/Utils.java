/*
 * Assorted helpers: dp to pixel conversion, screen shape checks, navigation bar lookup, recursive
 * directory deletion, creating a timestamped photo file and comparing dotted version strings. The
 * methods share no state.
 */
package com.syrodex.acupoint.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static int dp2px(float dp) {
        // Uses the system resources' density, so it needs no context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        // Same as dp2px(context, dp); for example 3dp at density 2.75 gives 8.25 + 0.5, truncated
        // to 8.
        return dp2px(context, dpValue);
    }

    /**
     * 屏幕宽度（像素）。
     */
    public static int getWidthInPx() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高宽比大于 1.97（约 18:9 以上）视为全面屏。
     */
    public static boolean isAllScreenDevice(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        // The short and long sides are taken so the result does not depend on rotation; 1080x2160
        // gives 2.0 and counts, 1080x1920 gives about 1.78 and does not. getRealSize includes the
        // system bars.
        float width = Math.min(size.x, size.y);
        float height = Math.max(size.x, size.y);
        return width > 0 && height / width >= 1.97f;
    }

    /**
     * 窗口中是否有系统导航栏（其视图 id 为 navigationBarBackground 且可见）。
     */
    public static boolean isNavigationBarExist(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (!(decor instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) decor;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only visible children with an id can match; the id's entry name is looked up in the
            // activity's resources.
            if (child.getId() != View.NO_ID && child.getVisibility() == View.VISIBLE) {
                try {
                    if ("navigationBarBackground".equals(activity.getResources().getResourceEntryName(child.getId()))) {
                        return true;
                    }
                } catch (Resources.NotFoundException ignored) {
                }
            }
        }
        return false;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimen by name and returns 0 when it does not exist; the value is
        // returned whether or not a bar is showing.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 删除目录及其中的一切。
     */
    public static boolean deleteDir(File dir) {
        // Returns false for a null or missing path.
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                // Children go first because File.delete fails on a non-empty directory; their
                // results are not checked, and the final delete reports whether the whole tree is
                // gone.
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        // Given a plain file, this deletes just that file.
        return dir.delete();
    }

    /**
     * 拍照用的新文件：外部图片目录下以时间命名的 jpg（该目录供 FileProvider 共享）。
     */
    public static File createFile(Context context) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so a pictures
        // folder in internal storage is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have one-second resolution, so two calls within the same second get the same name
        // and createNewFile leaves the existing file in place.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try {
            // A failure is only logged; the File is returned either way, possibly without the file
            // existing.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 比较形如 5.1.10 的版本号，逐段按数字比较，缺少的段视为 0。
     *
     * @return 大于 0 表示 v1 较新，0 表示相同，小于 0 表示 v2 较新
     */
    public static int compareVersion(String v1, String v2) {
        // Segments are compared as numbers, so "5.1.10" is newer than "5.1.9", and "5.1" equals
        // "5.1.0"; a null version counts as all zeros.
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                // Only the sign matters: the result is 1 or -1, never the difference between
                // segments.
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
