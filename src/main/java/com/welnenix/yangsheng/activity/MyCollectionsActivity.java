/*
 * Shows the list of favourite categories, fetches a count for each from the server, and opens the
 * matching screen when a row is tapped. initUI attaches CollectItemAdapter and the click listener.
 * requestCollectCount then loads the counts in the background and hands them to that same adapter.
 * Clicks are routed by comparing the row's title text with string resources, so each row must
 * return one of those exact strings from getItem. Some categories open screens in this app with
 * extras, while others open screens by action name.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.CollectItemAdapter;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebFavoriteService;
import com.welnenix.yangsheng.util.QuestionFavoriteItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCollectionsActivity extends Base2Activity {

    /**
     * Type codes passed as the "type" extra to IntrinsicActivity; here only ARTICLE, for
     * collect_item_5, and ASK_DOCTOR, for collect_item_3, are sent.
     */
    public static final int ARTICLE = 0x0D;
    public static final int NEWS = 0x0C;
    public static final int CIRCLE = 0x0B;
    public static final int ASK_DOCTOR = 0x0A;
    private final int ALLLIST = -1;
    private ListView mList;
    private String TAG = this.getClass().getSimpleName();
    private CollectItemAdapter adapter;
    private ArrayList<QuestionFavoriteItem> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_my_collections);
        setCaption(R.string.my_collect);
        initUI();
        requestCollectCount();
    }

    private void initUI() {
        mList = (ListView) findViewById2(R.id.list_items_collection);
        adapter = new CollectItemAdapter(this);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(onItemClickListener);
    }

    //根据点击的条目标题打开对应的收藏页面
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast requires the adapter's items to be Strings; a title that matches none of
            // the branches below opens nothing.
            String titleString = (String) parent.getAdapter().getItem(position);
            if (getString(R.string.collect_item_1).equals(titleString)) {
                start2WXAndNoteCollect(getString(R.string.collect_item_1), CollectAcupointActivity.class);
            } else if (getString(R.string.collect_item_2).equals(titleString)) {
                start2WXAndNoteCollect(getString(R.string.collect_item_2), NoteCollectActivity.class);
            } else if (getString(R.string.collect_item_3).equals(titleString)) {
                start2IntrinsicActivity(ASK_DOCTOR, getString(R.string.collect_item_3));
            } else if (getString(R.string.collect_item_6).equals(titleString)) {
                start2MedicineActivity();
            } else if (getString(R.string.collect_item_5).equals(titleString)) {
                start2IntrinsicActivity(ARTICLE, getString(R.string.collect_item_5));
            } else if (getString(R.string.collect_item_7).equals(titleString)) {
                // Both material entries go to the same screen and differ only in the startType
                // value.
                startMaterialsCollect(1);
            } else if (getString(R.string.collect_item_8).equals(titleString)) {
                startMaterialsCollect(2);
            }
        }
    };

    /**
     * @param type 1 or 2, passed on as "startType"
     */
    private void startMaterialsCollect(int type){
        Intent intent = new Intent("com.syrodex.acupoint.MaterialsCollectActivity");
        intent.putExtra("startType",type);
        startActivity(intent);
    }

    private void start2MedicineActivity(){
        startActivity(new Intent(this, SimpleMedicineCollectActivity.class));
    }

    /**
     * Opens IntrinsicActivity with the type code and the row's title as its "title" extra.
     */
    private void start2IntrinsicActivity(int type, String title) {
        Intent intent = new Intent(this, IntrinsicActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Opens cls with the row's title as "collect_title"; the acupoint and note favourites both use
     * it.
     */
    private void start2WXAndNoteCollect(String title, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("collect_title", title);
        startActivity(intent);
    }

    private void requestCollectCount() {
        RetrofitManager.getRetrofit().create(WebFavoriteService.RetrofitCollectAPI.class)
                .getCollectCount().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String jsonString = response.body();
                // TextUtils.isEmpty treats a null body and an empty body alike, so either one
                // skips parsing.
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // A reply with no "error" field falls back to -10010 and counts as a
                        // failure; only an explicit 0 goes on.
                        if (jsonObject.optInt("error", -10010) == 0) {
                            if (jsonObject.has("data")) {
                                // The four counts are added in the fixed order jlxw, cmt,
                                // question, info, and the adapter gets them as one list in that
                                // order. A missing key adds an empty string, so the slot is kept
                                // rather than dropped.
                                List<String> countList = new ArrayList<>();
                                // getJSONObject throws if "data" is not an object; the catch below
                                // then prints the trace, and the counts stay as they were.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                countList.add(dataObject.optString("jlxw"));
                                countList.add(dataObject.optString("cmt"));
                                countList.add(dataObject.optString("question"));
                                countList.add(dataObject.optString("info"));
                                adapter.setCount(countList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

}
