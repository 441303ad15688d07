/*
 * Static access to stored push messages plus a registry of listeners for unread counts. notify
 * delivers a count to every registered listener on the main thread, posting there when called from
 * another thread. Listeners are only added; nothing here removes them.
 */
package com.welnenix.yangsheng.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welnenix.yangsheng.bean.MsgBean;
import com.welnenix.yangsheng.database.DatabaseMessage;
import com.welnenix.yangsheng.interfaces.MessageUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class PushMessageUtils
{

    public static final String TYPE = "type";
    public static final String CONTENT = "content";
    public static final String _ID = "_id";
    public static final String TAG = "tag";
    private static final boolean HASREAD = true;

    /**
     * Holds the instance from the most recent call; each method fetches it again from the context.
     */
    private static DatabaseMessage db = null;
    private static List<MessageUpdateListener> listeners = new ArrayList<>();

    public static List<MsgBean> getPushList(Context context)
    {
        db = DatabaseMessage.getInstance(context);
        return db.getList();
    }

    /**
     * Only the first message in the list is marked read; an empty list changes nothing.
     */
    public static void setReadable(Context context, List<MsgBean> list)
    {
        db = DatabaseMessage.getInstance(context);
        if (list.isEmpty())
            return;
        int id = list.get(0).get_id();
        ContentValues cv = new ContentValues();
        // The read flag is stored as true under the "tag" column.
        cv.put(TAG, HASREAD);
        db.update(cv, id);

    }

    public static void dbClose(DatabaseMessage db)
    {
        if (db != null)
            db.close();
    }

    public static void addMsgListener(MessageUpdateListener listener)
    {
        if (listener != null)
        {
            listeners.add(listener);
        }
    }

    /**
     * The parameter is final so the posted Runnable can capture it.
     */
    public static void notify(final int unreadMessage)
    {
        // On a background thread the loop is posted to the main Looper and runs later; on the main
        // thread it runs immediately.
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (MessageUpdateListener listener : listeners)
                    {
                        listener.onMessageUpdate(unreadMessage);
                    }
                }
            });
        } else
        {
            for (MessageUpdateListener listener : listeners)
            {
                listener.onMessageUpdate(unreadMessage);
            }
        }
    }


}
