/*
 * Reads regions from the local database by parent id and level and returns them as AddressPart
 * objects. The constructor takes the DBHelper singleton; release hands it back and clears the
 * field, after which getAddressParts must not be called.
 */
package com.welnenix.yangsheng.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnenix.yangsheng.database.DBHelper;
import com.welnenix.yangsheng.shop.model.AddressPart;

import java.util.ArrayList;

/**
 * 从本地的地区表（tbl_locations）读取省、市、区县
 */
public class AddressManager {
    private DBHelper mHelper;

    public AddressManager(Context context) {
        mHelper = DBHelper.getInstance(context);
    }

    /**
     * @param parentId 上一级的 id（省为 0）
     * @param type     1 省，2 市，3 区县
     */
    public ArrayList<AddressPart> getAddressParts(int parentId, int type) {
        ArrayList<AddressPart> list = new ArrayList<AddressPart>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Both filters are bound parameters, and rows come back ordered by id.
            cursor = db.query(DBHelper.TBL_REGION, new String[]{DBHelper.F_ID, DBHelper.F_NAME},
                    DBHelper.F_PARENT_ID + "=? AND " + DBHelper.F_TYPE + "=?",
                    new String[]{String.valueOf(parentId), String.valueOf(type)},
                    null, null, DBHelper.F_ID);
            while (cursor.moveToNext()) {
                list.add(new AddressPart(cursor.getInt(0), cursor.getString(1), type));
            }
        } finally {
            // Closes the cursor even when the query or a row read throws; a query with no matches
            // gives an empty list.
            DBHelper.close(cursor);
        }
        return list;
    }

    public void release() {
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
    }
}
