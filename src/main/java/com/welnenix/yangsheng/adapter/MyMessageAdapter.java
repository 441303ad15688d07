/*
 * Shows pushed messages as list rows. The constructor stores today's date and turns each JPushData
 * into a map of display strings in pushData. getView reads its row from pushData, while getCount
 * uses the original list and shows or hides the empty-hint layout. Each getView call also appends
 * the row's content, URL and type to contentURLs, which getText returns.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.bean.JPushData;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.view.RemoteImageView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageAdapter extends BaseAdapter {

    private List<JPushData> list;
    private Context context;
    private LinearLayout layout_2;
    /**
     * Fixed when the adapter is built, so the today label compares message dates with the day of
     * construction.
     */
    private String now;
    /**
     * Grows by one map on every getView call, including repeated binds of the same position;
     * getText returns this list itself.
     */
    private ArrayList<Map<String, String>> contentURLs = new ArrayList<Map<String, String>>();
    private List<Map<String, Object>> pushData;
    private final int HASNOREAD = 0;// 没读

    public MyMessageAdapter(List<JPushData> list,
                            LinearLayout layout_2, Context context) {
        super();
        this.list = list;
        this.layout_2 = layout_2;
        this.context = context;
        // SimpleDateFormat uses the default locale and time zone, so "today" follows the device's
        // calendar day.
        now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        parseData();
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0) {
            layout_2.setVisibility(View.VISIBLE);
            return 0;
        }
        layout_2.setVisibility(View.GONE);
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            final MyHolder holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_mymessage, null);
            holder.content = (TextView) convertView
                    .findViewById(R.id.text_message);
            holder.time = (TextView) convertView
                    .findViewById(R.id.text_receiveDate);
            holder.title = (TextView) convertView
                    .findViewById(R.id.text_messagetitle);
            holder.icon = (RemoteImageView2) convertView
                    .findViewById(R.id.image_messageicon);
            holder.redPoint = (ImageView) convertView.findViewById(R.id.image_red_point);
            convertView.setTag(holder);

        }
        MyHolder holder = (MyHolder) convertView.getTag();
        // The boxed position stored here is the tag that findViewWithTag matches below through
        // equals.
        holder.redPoint.setTag(position);
        Map<String, Object> taskDate = pushData.get(position);
        // The stored tag is an Integer and is unboxed here; the map built in parseData always
        // holds one.
        final int tag = (Integer) taskDate.get("tag");
        final Map<String, String> taskContent = (Map<String, String>) taskDate.get("values");
        holder.title.setText(taskContent.get("title"));
        String time = taskContent.get("time");
        // The time string needs the date in its first 10 characters and the clock time from index
        // 11. For "yyyy-MM-dd HH:mm:ss", a same-day message shows the today label plus "HH:mm:ss";
        // any other day shows only the date. Null or shorter strings are shown as they are.
        if (time != null && time.length() > 10 && time.substring(0, 10).equals(now)) {
            time = context.getString(R.string.today_text) + time.substring(11);
        } else if (time != null && time.length() > 10) {
            time = time.substring(0, 10);
        }
        holder.time.setText(time);
        String content = taskContent.get("content");
        holder.content.setText(content);
        // The default image is set before the URL so the row has an icon while the remote image
        // loads.
        holder.icon
                .setDefaultImage(R.drawable.my_icon_message_nor, true);
        holder.icon.setImageUrl(taskContent.get("user_icon"));
        ImageView red = (ImageView) convertView.findViewWithTag(position);

        String contentUrl = taskContent.get("content_url");
        String type = taskContent.get("type");
        // A fresh map is built on each bind, so two binds of one position add two equal but
        // separate entries.
        Map<String, String> map = new HashMap<String, String>();
        map.put("content", content);
        map.put("content_url", contentUrl);
        map.put("type", type);
        contentURLs.add(map);
        return convertView;
    }

    class MyHolder {
        private RemoteImageView2 icon;
        private TextView title, time, content;
        private ImageView redPoint;
    }

    /**
     * Builds one map per message holding tag, id and a values map of display strings. A null
     * type is stored as null. An item whose fields throw while being read is logged and left
     * out of pushData.
     */
    private void parseData() {
        // pushData is rebuilt from scratch, and list must not be null here because its size is
        // read directly.
        pushData = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {

            Map<String, Object> map = new HashMap<String, Object>();
            JPushData data = list.get(i);
            String taskContent = data.getMessage();
            int tag = data.getTag();
            int id = data.getId();
            // tag and id are boxed into the map before the try block, but the map is added only if
            // the values map is built without an exception.
            map.put("tag", tag);
            map.put("id", id);
            try {
                Map<String, String> values = new HashMap<>();
                values.put("time", data.getUpdated_at());
                values.put("type", data.getType() == null ? null : data.getType().toString());
                values.put("title", data.getTitle());
                values.put("content", data.getMessage());
                values.put("content_url", data.getCommon_url());
                map.put("values", values);
                pushData.add(map);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Logs the parsed count and the full contents of every map.
        MyLog.logi("TAG", "size:" + pushData.size() + "toString:---"
                + pushData.toString());
    }

    public ArrayList<Map<String, String>> getText() {
        return contentURLs;
    }
}
