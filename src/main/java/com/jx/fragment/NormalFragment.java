/*
 * Shows a fixed list of titles in a ListView and opens HaExtrAboutBrowser when one is tapped. The
 * titles come from normalNames. An AsyncTask turns them into NormalItem objects in the background
 * and copies them into the list that the NormalAdapter shows. A title is either the string
 * resource itself or, when HaLogoActivity.LocalLanguage is false, that string's entry in
 * TypeFragment.EnglishCh, so TypeFragment must have loaded that map first. A tap sends two Intent
 * extras: the title and the row of mLaunchIndex that matches the position.
 */
package com.jx.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jx.HaExtrAboutBrowser;
import com.jx.HaLogoActivity;
import com.jx.R;
import com.jx.adapter.NormalAdapter;
import com.jx.bean.NormalItem;

import java.util.ArrayList;
import java.util.List;

public class NormalFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private NormalAdapter mAdapter;
    private List<NormalItem> mList;

    /**
     * These are Intent extra keys, and the receiving activity has to read the same strings.
     */
    final static String mSubTitle = "com.jx.healthaadvisor.subTitle";
    final static String mSubIndexArray = "com.jx.healthaadvisor.subIndexArray";

    /**
     * Holds one row per list position, giving the int array sent as mSubIndexArray. For example,
     * tapping position 6 sends {1, 2, 3, 4}, while position 0 sends {0}.
     */
    final int[][] mLaunchIndex = {
            /*0*/{0},
            /*1*/{5},
            /*2*/{6},
            /*3*/{7},
            /*4*/{8},
            /*5*/{9},
            /*6*/{1,2,3,4},
            /*7*/{10}

    };

    /**
     * String resource ids in display order. List position i shows normalNames[i], and onItemClick
     * uses the same position to pick both the title and the mLaunchIndex row.
     */
    private int[] normalNames = {
            R.string.classic_example,

            R.string.launch_zln,
            R.string.launch_mrmt,
            R.string.launch_bj,
            R.string.launch_nxb,
            R.string.launch_fkb,
            R.string.launch_ajc


    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_normal, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = view.findViewById(R.id.listview);
        // onPostExecute later clears and refills this same instance and then notifies the adapter
        // that was given it here.
        mList = new ArrayList<NormalItem>();
        mAdapter = new NormalAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        getNormalDatas();
    }

    private void getNormalDatas() {
        AsyncTask<Void, Void, List<NormalItem>> t = new AsyncTask<Void, Void, List<NormalItem>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<NormalItem> doInBackground(Void... params) {
                List<NormalItem> list = new ArrayList<NormalItem>();
                for (int i = 0; i < normalNames.length; i++) {
                    // When LocalLanguage is false, the text is the EnglishCh value keyed by the
                    // resource string, and Map.get gives null for a missing key.
                    NormalItem item = new NormalItem(HaLogoActivity.LocalLanguage?getResources().getString(normalNames[i]):TypeFragment.EnglishCh.get(getResources().getString(normalNames[i])));
                    list.add(item);
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<NormalItem> list) {
                // Runs on the main thread and replaces the list contents in place before telling
                // the adapter to redraw.
                if (mList == null) {
                    mList = new ArrayList<NormalItem>();

                }
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        };
        t.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] subIndexs = mLaunchIndex[position];
        Intent intent = new Intent(getActivity(), HaExtrAboutBrowser.class);
        // Resolves the title with the same rule as the list rows, so the browser receives the text
        // the user saw.
        intent.putExtra(mSubTitle, HaLogoActivity.LocalLanguage?getResources().getString(normalNames[position]):TypeFragment.EnglishCh.get(getResources().getString(normalNames[position])));
        intent.putExtra(mSubIndexArray, subIndexs);
        startActivity(intent);
    }
}
