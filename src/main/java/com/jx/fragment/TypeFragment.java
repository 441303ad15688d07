/*
 * Shows medical department tiles in a GridView and opens HaKmBrowser for the tapped tile. The
 * tiles are built from directory names read through the app's HaDataFactory. onViewCreated first
 * loads the static EnglishCh name map, then sets up the adapter and starts an AsyncTask. That task
 * reads directory 0, turns each sub-item name into a KeMuItem, and refills the shared list on the
 * main thread. A tap passes the item's stored index, not the grid position, as the mSubjectIndex
 * extra. EnglishCh is public and static, and NormalFragment also reads it for its titles.
 */
package com.jx.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jx.HAConfigUtil;
import com.jx.HaApp;
import com.jx.HaDataFactory;
import com.jx.HaKmBrowser;
import com.jx.HaLogoActivity;
import com.jx.R;
import com.jx.adapter.KeMuAdapter;
import com.jx.bean.KeMuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TypeFragment extends Fragment implements AdapterView.OnItemClickListener {
    private GridView mGridView;
    private KeMuAdapter mAdapter;
    /**
     * Static, so all instances share one list. onViewCreated replaces it and onItemClick reads it
     * by grid position.
     */
    private static List<KeMuItem> mList;
    private String TAG = "TypeFragment";

    final static String mSubjectIndex = "com.jx.healthaadvisor.subjectIndex";

    /**
     * Department names in the order buildKeMu tests them. kemuName[k] pairs with resIds[k], and it
     * is also the key used to look up the English name.
     */
    private final String[] kemuName = {"内科", "妇科", "儿科", "外科", "肛肠科", "皮肤科", "耳鼻喉科", "眼科", "其它", "五官科"};

    private final int[] resIds = {
            R.drawable.btn_branch_map1,
            R.drawable.btn_branch_map2,
            R.drawable.btn_branch_map3,
            R.drawable.btn_branch_map4,
            R.drawable.btn_branch_map5,
            R.drawable.btn_branch_map6,
            R.drawable.btn_branch_map7,
            R.drawable.btn_branch_map8,
            R.drawable.btn_branch_map9,
            R.drawable.btn_branch_map10,
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_kemu, null);
    }

    public static Map<String,String> EnglishCh;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = view.findViewById(R.id.gridview);
        // Rebuilt each time the view is created, which replaces the map for every reader,
        // including NormalFragment.
        EnglishCh = new ChineseEnglishConversion().fileJson(getContext(),"azbz_data.json");
        mList = new ArrayList<KeMuItem>();
        mAdapter = new KeMuAdapter(getActivity(), mList, mGridView);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        getDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid when the fragment comes back to the foreground, using whatever mList
        // holds at that moment.
        mAdapter.notifyDataSetChanged();
    }

    private void getDatas() {
        AsyncTask<Void, Void, List<KeMuItem>> t = new AsyncTask<Void, Void, List<KeMuItem>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<KeMuItem> doInBackground(Void... params) {
                // If the activity is gone or finishing, the task returns null, and onPostExecute
                // treats that as no change.
                if(getActivity()==null || getActivity().isFinishing()){
                    return null;
                }
                List<KeMuItem> list = new ArrayList<KeMuItem>();
                HaApp curApp = (HaApp) getActivity().getApplication();
                HaDataFactory dataF = curApp.getDataFactory(getActivity(), false);
                if(dataF != null) {
                    // Directory 0 is tried first. Only if it cannot be selected does the code open
                    // the resource file at HAConfigUtil.AJZBB_DATA_FILEPATH and retry the
                    // selection.
                    boolean ret = dataF.setDirAddr(0);
                    if(!ret) {
                        dataF.openResouce(HAConfigUtil.AJZBB_DATA_FILEPATH.getBytes());
                        ret = dataF.setDirAddr(0);
                        if(!ret) {
                            Log.e(TAG, "mDataF.setDirAddr(addr) is false !");
                            // cancel(true) marks the task cancelled, so AsyncTask calls
                            // onCancelled instead of onPostExecute with this result.
                            cancel(true);
                        }
                    }
                } else {
                    Log.e(TAG, "dataF is null");
                    return null;
                }

                int count = dataF.getDirSubItemCount();

                ArrayList<Integer> indexes = new ArrayList<Integer>();
                dataF.getDirSubItemNameIndex(indexes);

                // Bounding by both the reported count and the filled index list keeps
                // indexes.get(i) in range. With count 10 and 8 indexes, only 8 names are read.
                int min = Math.min(count, indexes.size());
                for (int i = 0; i < min; i++) {
                        // i is the position in the index list and becomes the item's index, so a
                        // skipped name leaves a gap. If the second name matches no marker, the
                        // items carry indexes 0, 2, 3 and so on.
                        KeMuItem item = buildKeMu(dataF.getDirItemName(indexes.get(i)), i);
                        if (item != null) list.add(item);

                }
                return list;
            }

            @Override
            protected void onPostExecute(List<KeMuItem> list) {
                // A null result leaves the current grid contents unchanged.
                if (list == null) {
                    return;
                }
                if (mList == null) {
                    mList = new ArrayList<KeMuItem>();

                }
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

            // Tests the markers in a fixed order and returns on the first hit, so a name
            // containing more than one marker gets the earliest department. A name that matches
            // none yields null and is left out of the grid. The label is the Chinese name, or its
            // EnglishCh value when LocalLanguage is false, and the icon is the resIds entry at the
            // same position.
            private KeMuItem buildKeMu(String name, int index) {
                if (name.contains("内")) {
                    return new KeMuItem(HaLogoActivity.LocalLanguage?kemuName[0]:EnglishCh.get(kemuName[0]), resIds[0], index);
                }

                if (name.contains("妇")) {
                    return new KeMuItem(HaLogoActivity.LocalLanguage?kemuName[1]:EnglishCh.get(kemuName[1]), resIds[1], index);
                }

                if (name.contains("儿")) {
                    return new KeMuItem(HaLogoActivity.LocalLanguage?kemuName[2]:EnglishCh.get(kemuName[2]), resIds[2], index);
                }
                if (name.contains("外")) {
                    return new KeMuItem(HaLogoActivity.LocalLanguage?kemuName[3]:EnglishCh.get(kemuName[3]), resIds[3], index);
                }

                if (name.contains("肛肠")) {
                    return new KeMuItem(HaLogoActivity.LocalLanguage?kemuName[4]:EnglishCh.get(kemuName[4]), resIds[4], index);
                }

                if (name.contains("皮肤")) {
                    return new KeMuItem(HaLogoActivity.LocalLanguage?kemuName[5]:EnglishCh.get(kemuName[5]), resIds[5], index);
                }

                if (name.contains("耳鼻喉")) {
                    return new KeMuItem(HaLogoActivity.LocalLanguage?kemuName[6]:EnglishCh.get(kemuName[6]), resIds[6], index);
                }
                if (name.contains("眼")) {
                    return new KeMuItem(HaLogoActivity.LocalLanguage?kemuName[7]:EnglishCh.get(kemuName[7]), resIds[7], index);
                }
                if (name.contains("其")) {
                    return new KeMuItem(HaLogoActivity.LocalLanguage?kemuName[8]:EnglishCh.get(kemuName[8]), resIds[8], index);
                }
                if (name.contains("五官")) {
                    return new KeMuItem(HaLogoActivity.LocalLanguage?kemuName[9]:EnglishCh.get(kemuName[9]), resIds[9], index);
                }
                return null;
            }

        };
        t.execute();
    }

    public static final String ZHANGJIE_NAME = "zhangjie_name";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), HaKmBrowser.class);
        // getIndex returns the index assigned in buildKeMu, which can differ from the position
        // when names were skipped.
        intent.putExtra(mSubjectIndex, mList.get(position).getIndex());
        startActivity(intent);
    }
}
