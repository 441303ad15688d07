/*
 * Stores named plans and their per-day detail rows through a ContentResolver, using two tables
 * addressed by ProviderConst.NameColumns and ProviderConst.DetailColumns, linked only by the _name
 * value. insertRecipel writes one name row followed by one detail row per entry, and removeRecipel
 * deletes both by name. The query methods read rows back as NameItem and DetailItem objects in
 * ascending _id order. The two resolve methods turn a day-ordered DetailItem list into one display
 * string per day. The resolver is static, so the most recently constructed instance sets it for
 * every instance.
 */
package com.jx.recipels;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

@SuppressWarnings("all")
public class RecipelAdapter {
    private static final String LOG_TAG = "com.welnenix.providers.RecipelAdapter";
    private static ContentResolver resolver = null;
    private static RecipelsProvider provider = null;
    /**
     * getAllRecipelName clears and refills this list and returns it, so a list returned earlier
     * changes on the next call.
     */
    private ArrayList<NameItem> mRecipelList = new ArrayList<NameItem>();

    public RecipelAdapter(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
        provider = new RecipelsProvider();
    }

    /**
     * clicked_label.get(i) is the number of detail rows for day i + 1. xuewei, wendu, shijian and
     * qiou are parallel flat lists read in that order, and each needs at least as many entries as
     * the sum of all counts. For example, counts [2, 1] write entries 0 and 1 as day 1 and entry 2
     * as day 2.
     */
    public void insertRecipel(String rec_name, int index, ArrayList<Integer> clicked_label, ArrayList<String> xuewei
            , ArrayList<String> wendu, ArrayList<String> shijian
            , ArrayList<Byte> qiou) {

        //不提供相同名字的方案在相同的词典里面
        if (isHasRecipelName(rec_name)) {
            return;
        }

        //insert name list information into db
        ContentValues tabValues = new ContentValues();
        tabValues.put("_name", rec_name);
        tabValues.put("_index", index);
        // The name row is written before any detail rows.
        resolver.insert(ProviderConst.NameColumns.CONTENT_URI, tabValues);

        //insert xuewei list information into db
        int n = 0;
        for (int i = 0; i < clicked_label.size(); i++) {
            for (int j = 0; j < clicked_label.get(i); j++) {
                ContentValues values = new ContentValues();
                values.put("_name", rec_name);
                values.put("_iday", i + 1);
                values.put("_xuewei", xuewei.get(n));
                values.put("_wendu", wendu.get(n));
                values.put("_shijian", shijian.get(n));
                values.put("_qiou", qiou.get(n));
                resolver.insert(ProviderConst.DetailColumns.CONTENT_URI, values);
                // n runs across all days, so it indexes the flat lists independently of i and j.
                n++;
            }
        }
    }

    public void removeRecipel(String rec_name) {
        // Both tables are keyed by name, so every detail row of the plan is deleted along with its
        // name row.
        resolver.delete(ProviderConst.NameColumns.CONTENT_URI, "_name=?", new String[]{rec_name});
        resolver.delete(ProviderConst.DetailColumns.CONTENT_URI, "_name=?", new String[]{rec_name});

    }

    /**
     * Scans every name row and compares with compareTo, so the match is exact and case-sensitive.
     * On an empty table, moveToFirst leaves the cursor after the last row, and the method returns
     * false at once.
     */
    private boolean isHasRecipelName(String s) {
        String[] projection = new String[]{"_id"
                , "_name"
                , "_index"

        };
        String order = "_id asc";
        Cursor cursor = resolver.query(ProviderConst.NameColumns.CONTENT_URI, projection, null, null, order);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(1);
            if (name.compareTo(s) == 0) {
                cursor.close();
                return true;
            }
            cursor.moveToNext();
        }
        cursor.close();
        return false;
    }

    public ArrayList<NameItem> getAllRecipelName() {
        String[] projection = new String[]{"_id"
                , "_name"
                , "_index"

        };
        String order = "_id asc";

        mRecipelList.clear();
        Cursor cursor = resolver.query(ProviderConst.NameColumns.CONTENT_URI, projection, null, null, order);
        if (cursor.moveToFirst()) {
            do {
                // Columns are looked up by name, so the projection order does not matter here.
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String namestr = cursor.getString(cursor.getColumnIndex("_name"));
                int index = cursor.getInt(cursor.getColumnIndex("_index"));
                NameItem nameItem = new NameItem(id, namestr, index);
                mRecipelList.add(nameItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return mRecipelList;
    }

    public ArrayList<DetailItem> getAllRecInRecipels(String name) {
        ArrayList<DetailItem> detail_info = new ArrayList<DetailItem>();
        String[] projection = new String[]{"_id"
                , "_name"
                , "_iday"
                , "_xuewei"
                , "_wendu"
                , "_shijian"
                , "_qiou"

        };
        String order = "_id asc";
        Cursor cursor = resolver.query(ProviderConst.DetailColumns.CONTENT_URI, projection, "_name=?", new String[]{name}, order);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String namestr = cursor.getString(cursor.getColumnIndex("_name"));
                // Narrows the integer columns to byte, which keeps only the low 8 bits of each
                // stored value.
                Byte iday = (byte) cursor.getInt(cursor.getColumnIndex("_iday"));
                String xuewei = cursor.getString(cursor.getColumnIndex("_xuewei"));
                Byte wendu = (byte) cursor.getInt(cursor.getColumnIndex("_wendu"));
                Byte shijian = (byte) cursor.getInt(cursor.getColumnIndex("_shijian"));
                Byte qiou = (byte) cursor.getInt(cursor.getColumnIndex("_qiou"));

                DetailItem tmp = new DetailItem(id, namestr, iday, xuewei, wendu, shijian, qiou);
                detail_info.add(tmp);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return detail_info;
    }

    public int getAllRecipelNameCount() {
        // Runs the full query and rebuilds mRecipelList just to count it.
        return getAllRecipelName().size();

    }

    public int getAllRecInRecipelCount(String name) {
        // Builds every DetailItem for the name only to count them.
        return getAllRecInRecipels(name).size();

    }

    public DetailItem getRecipelRecById(int row_id) {
        // Appending row_id addresses a single detail row, and null comes back when no row has that
        // _id.
        Uri uri = ContentUris.withAppendedId(ProviderConst.DetailColumns.CONTENT_URI, row_id);

        String[] projection = new String[]{"_id"
                , "_name"
                , "_iday"
                , "_xuewei"
                , "_wendu"
                , "_shijian"
                , "_qiou"

        };
        String order = "_id asc";
        Cursor cursor = resolver.query(uri, projection, null, null, order);
        Log.i(LOG_TAG, "cursor.moveToFirst");
        if (cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex("_name"));
            Byte iday = (byte) cursor.getInt(cursor.getColumnIndex("_iday"));
            String xuewei = cursor.getString(cursor.getColumnIndex("_xuewei"));
            Byte wendu = (byte) cursor.getInt(cursor.getColumnIndex("_wendu"));
            Byte shijian = (byte) cursor.getInt(cursor.getColumnIndex("_shijian"));
            Byte qiou = (byte) cursor.getInt(cursor.getColumnIndex("_qiou"));

            cursor.close();
            return new DetailItem(row_id, name, iday, xuewei, wendu, shijian, qiou);
        } else {
            cursor.close();
            return null;
        }
    }

    public NameItem getRecipelNameById(int row_id) {
        // Uses the same single-row lookup as getRecipelRecById, but on the name table, and returns
        // null when the id is absent.
        Uri uri = ContentUris.withAppendedId(ProviderConst.NameColumns.CONTENT_URI, row_id);

        String[] projection = new String[]{"_id"
                , "_name"
                , "_index"

        };
        String order = "_id asc";
        Cursor cursor = resolver.query(uri, projection, null, null, order);
        Log.i(LOG_TAG, "cursor.moveToFirst");
        if (cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex("_name"));
            int index = cursor.getInt(cursor.getColumnIndex("_index"));

            cursor.close();
            return new NameItem(row_id, name, index);
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Builds one string per day from items sorted by day, starting at day 1. Each acupoint is
     * followed by dot_str, or by a line break after every third counted item. ir counts across all
     * items and also counts the first item of each new day. Example with dot_str ", ": day 1
     * holding A, B, C and day 2 holding D give "A, B, C\n" for day 1. The trailing break is
     * removed when day 2 starts, and the result is ["A, B, C", "D, "].
     */
    public ArrayList<String> resolveinArray(ArrayList<DetailItem> info_array, String dot_str) {
        StringBuffer sb = new StringBuffer();
        ArrayList<String> result = new ArrayList<String>(36);
        byte iday = 1;
        Byte ir = 0;
        for (int i = 0; i < info_array.size(); i++) {
            DetailItem detail_item = info_array.get(i);
            if (iday == detail_item.getIDay()) {
                sb.append(detail_item.getXueWei());
                ir++;
                // three acupoints per line
                if (ir % 3 == 0) {
                    sb.append("\n");
                } else {
                    sb.append(dot_str);
                }
                continue;

            }

            iday = detail_item.getIDay();

            // A day that ended on a line break loses that final character before it is stored.
            if (ir % 3 == 0 && sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            result.add(sb.toString());

            ir++;
            sb = new StringBuffer();
            sb.append(detail_item.getXueWei());
            sb.append(dot_str);

        }
        // The last day is added after the loop. An empty input therefore gives one empty string,
        // and input whose first day is not 1 starts with an empty entry.
        result.add(sb.toString());

        return result;
    }

    /**
     * Groups by day the same way but without line breaks. Each day becomes its acupoints joined by
     * dot_str, including a trailing dot_str. For dot_str ", ", day 1 holding A and B plus day 2
     * holding C gives ["A, B, ", "C, "]. Empty input gives one empty string.
     */
    public ArrayList<String> resolveinArrayForPopWin(ArrayList<DetailItem> info_array, String dot_str) {
        StringBuffer sb = new StringBuffer();
        ArrayList<String> result = new ArrayList<String>(36);
        byte iday = 1;
        for (int i = 0; i < info_array.size(); i++) {
            DetailItem detail_item = info_array.get(i);
            if (iday == detail_item.getIDay()) {
                sb.append(detail_item.getXueWei());
                sb.append(dot_str);
                continue;

            }
            iday = detail_item.getIDay();
            result.add(sb.toString());
            sb = new StringBuffer();
            sb.append(detail_item.getXueWei());
            sb.append(dot_str);
        }
        result.add(sb.toString());
        return result;
    }

}
