/*
 * Builds a details screen for one disease, named by the "title" string in the intent's "Bundle"
 * extra with spaces removed. A local AjzbbDataDB lookup by that name fills the intro and two
 * expandable text sections, and it also feeds acupoint, case and taste text to the moxa tab. A
 * Retrofit request fetches the knead and prod tab content and a header image. Three tab fragments
 * share one container: the scroll view reports menu selections, and selectChildFragment shows the
 * chosen index and hides the rest. An empty title or a missing database record shows a not-found
 * toast and finishes the screen.
 */
package com.syrodex.acupoint;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.syrodex.acupoint.bean.DiseaseDetailsWayEntity;
import com.syrodex.acupoint.fragment.disease_details.KneadWayFragment;
import com.syrodex.acupoint.fragment.disease_details.MoxaWayFragment;
import com.syrodex.acupoint.fragment.disease_details.ProdWayFragment;
import com.syrodex.acupoint.service.DiseaseService;
import com.syrodex.acupoint.view.ExpandableAloneView;
import com.syrodex.acupoint.view.SpannableTextView;
import com.syrodex.acupoint.view.SuspendCeilingScrollView;
import com.welnenix.yangsheng.database.AjzbbDataDB;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.jx.HaDataFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiseaseDetailsActivity extends BaseActivity {
    private static final String TAG = "DiseaseDetailsActivity";

    /**
     * Starts empty, so initializedData closes the screen when no bundle arrived.
     */
    private String mTitle = "";
    private HaDataFactory mDataF;
    private ArrayList<Integer> mContextList;
    private ArrayList<Integer> mIndexLst;
    private ArrayList<Byte> mTypeLst;

    /**
     * Index into mDetailsFragments of the visible tab, and -1 until initChildFragment sets it.
     */
    private int oldShowIndex = -1;
    //隐藏或显示当前选项卡
    List<Fragment> mDetailsFragments;
    private FragmentManager mFragmentManager;
    private AjzbbDataDB mDb;

    private SpannableTextView mTvIntro;
    private LinearLayout mLlFunctionLayout;
    private LinearLayout mLlMenuItems;
    private LinearLayout mLlMenuItemsCopy;
    private SuspendCeilingScrollView mSvCeiling;
    private ImageView mIvHeader;

    private MoxaWayFragment mMoxaFragment;
    private KneadWayFragment mKneadWayFragment;
    private ProdWayFragment mProdWayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_details);
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            mTitle = bundle.getString("title").trim();
            // Inner spaces are removed as well, so "a b" becomes "ab". This cleaned name is both
            // the title and the key for the database lookup and the request.
            if (mTitle.indexOf(" ") != -1) {
                mTitle = mTitle.replaceAll(" ", "");
            }
            setTitle(mTitle);
        }
        mIvHeader = findViewById(R.id.iv_img);
        mTvIntro = findViewById(R.id.tv_intro);
        mLlMenuItems = findViewById(R.id.include_disease_menu_items);
        mLlMenuItemsCopy = findViewById(R.id.include_disease_menu_items_copy);
        mSvCeiling = findViewById(R.id.sv_ceiling_scroll);
        mLlFunctionLayout = findViewById(R.id.ll_function_layout);
        // setInitView must run before initializedData, because initializedData hands data to
        // mMoxaFragment, which setInitView creates or restores.
        setInitView();
        setViewListener();
        initializedData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLlFunctionLayout != null) {
            mLlFunctionLayout.removeAllViews();
            mLlFunctionLayout = null;
        }
        if (mDb != null) {
            mDb = null;
        }
    }

    private void finishTheActivity() {
        Toast.makeText(getApplicationContext(), getString(R.string.not_find_disease_details), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void initializedData() {
        if (TextUtils.isEmpty(mTitle)) {
            finishTheActivity();
            return;
        }
        // The request runs asynchronously and is handled in the callback below, separately from
        // the database lookup that follows.
        getDiseaseHealthWayDetails(mTitle);
        //获得疾病详情数据
        mDb = new AjzbbDataDB(this);
        AjzbbDataDB.DataItem item = mDb.searchNameBackData(mTitle);
        // A null record means the name is not found locally, so the screen closes.
        if (item == null) {
            finishTheActivity();
            return;
        }

        String gaishu = item.gaishu;
        if (!TextUtils.isEmpty(gaishu)) {
            mTvIntro.setTextString(replaceAllBrLabel(gaishu));
        }

        String naturalReason = item.zhengzhuang;
        if (!TextUtils.isEmpty(naturalReason)) {
            addDescribeView(getString(R.string.often_pathogen_and_symptom), replaceAllBrLabel(naturalReason));
        }

        String dialecticJudgment = item.jianbie;
        if (!TextUtils.isEmpty(dialecticJudgment)) {
            addDescribeView(getString(R.string.pathogen_analyze_and_identify), replaceAllBrLabel(dialecticJudgment));
        }

        String modayData = item.xuewei;
        //穴位详情数据源
        mMoxaFragment.parseXueWeiStrToDataList(modayData);

        String anli = item.anli;
        String tihui = item.tihui;
        // replaceAllBrLabel hands null or empty values back unchanged, so case and taste may reach
        // the fragment as null.
        mMoxaFragment.setCaseAndTaste(replaceAllBrLabel(anli), replaceAllBrLabel(tihui));

    }

    /**
     * Deletes every "<br>" tag rather than turning it into a line break, so "a<br>b" becomes "ab";
     * null and empty input comes back as given.
     */
    private String replaceAllBrLabel(String data) {
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("<br>")) {
                data = data.replaceAll("<br>", "");
            }
        }
        return data;
    }

    /**
     * Inflates one expandable section with the given heading and body and appends it to
     * mLlFunctionLayout in call order, so the symptoms section appears above the identification
     * section.
     */
    private void addDescribeView(String title, String text) {
        ExpandableAloneView view = (ExpandableAloneView) View.inflate(this, R.layout.layout_expandable_alone_view, null);
        view.setTitleText(title);
        // Only the first leading newline is dropped, so "\n\nText" still starts with one newline.
        if (text.startsWith("\n")) {
            text = text.replaceFirst("\n", "");
        }
        if (text.contains("<br>")) {
            text.replaceAll("<br>", "");
        }
        view.setContentText(text);
        mLlFunctionLayout.addView(view);
    }

    private void setInitView() {
        // List order defines the tab indices: 0 knead, 1 moxa, 2 prod. Index 1 is shown first, and
        // the same 1 is passed to setRelevanceView.
        // After a recreation the tabs come back under their tags, and those are taken instead of new ones.
        mDetailsFragments = new ArrayList<>();
        Fragment moxa = getSupportFragmentManager().findFragmentByTag(MoxaWayFragment.class.getSimpleName());
        mMoxaFragment = moxa != null ? (MoxaWayFragment) moxa : MoxaWayFragment.newInstances(null);
        Fragment knead = getSupportFragmentManager().findFragmentByTag(KneadWayFragment.class.getSimpleName());
        mKneadWayFragment = knead != null ? (KneadWayFragment) knead : KneadWayFragment.newInstances(null);
        Fragment prod = getSupportFragmentManager().findFragmentByTag(ProdWayFragment.class.getSimpleName());
        mProdWayFragment = prod != null ? (ProdWayFragment) prod : ProdWayFragment.newInstances(null);
        mDetailsFragments.add(mKneadWayFragment);
        mDetailsFragments.add(mMoxaFragment);
        mDetailsFragments.add(mProdWayFragment);

        mFragmentManager = getSupportFragmentManager();
        initChildFragment(1);
        mSvCeiling.setRelevanceView(mLlMenuItemsCopy, mLlMenuItems, getTitleBar(), 1);
    }

    private void setViewListener() {
        mSvCeiling.setOnMenuLayoutSelectListener(new SuspendCeilingScrollView.OnMenuLayoutSelectListener() {
            @Override
            public void onItemSelect(int index) {
                selectChildFragment(index);
            }
        });
    }

    /**
     * Adds each fragment not yet added under its class simple name, which is the tag setInitView
     * searches for after a recreation, and hides every tab except toShowIndex. Fragments already
     * added are left as they are.
     */
    private void initChildFragment(int toShowIndex) {
        oldShowIndex = toShowIndex;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        int length = mDetailsFragments.size();
        for (int i = 0; i < length; i++) {
            Fragment fragment = mDetailsFragments.get(i);
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_fragment_layout, fragment, fragment.getClass().getSimpleName());
                if (toShowIndex != i) {
                    transaction.hide(fragment);
                }
            }
        }
        // commit schedules the transaction on the main thread rather than running it at once.
        transaction.commit();
    }

    /**
     * 功能：选择选项卡显示
     */
    private void selectChildFragment(int toShowIndex) {
        //如果点击的是当前正在显示的选项卡，则直接return不处理
        if (oldShowIndex == toShowIndex) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        int length = mDetailsFragments.size();
        // On every switch each tab is touched: the chosen one is shown and given a true
        // user-visible hint, and all others are hidden and given false.
        for (int i = 0; i < length; i++) {
            Fragment fragment = mDetailsFragments.get(i);
            if (toShowIndex == i) {
                fragment.setUserVisibleHint(true);
                transaction.show(fragment);
            } else {
                fragment.setUserVisibleHint(false);
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        // Updated only after the commit, so the early return above compares against the tab now
        // shown.
        oldShowIndex = toShowIndex;
    }

    private void getDiseaseHealthWayDetails(String diseasesNameStr) {
        RetrofitManager.getRetrofit()
                .create(DiseaseService.class)
                .responseDiseaseHealthWayDetails(diseasesNameStr)
                .enqueue(new Callback<DiseaseDetailsWayEntity>() {
                    @Override
                    public void onResponse(Call<DiseaseDetailsWayEntity> call, Response<DiseaseDetailsWayEntity> response) {
                        DiseaseDetailsWayEntity body = response.body();
                        // A null body is ignored, as is a failure in onFailure, and the tabs keep
                        // whatever they already show. A reply after the screen is destroyed is dropped.
                        if (body == null || isDestroyed()) {
                            return;
                        }
                        int error = body.getError();
                        // Only error 0 applies data; any other code leaves the tabs as they are
                        // without a message.
                        if (0 == error) {
                            DiseaseDetailsWayEntity.Data responseData = body.getData();
                            //tui na data set
                            try {
                                // Each update sits in its own try block. A NullPointerException,
                                // for example from a null data object, falls back to that
                                // fragment's no-argument setter without stopping the other
                                // updates.
                                mKneadWayFragment.setKneadWayData(
                                        responseData.getKneadInfo()
                                        , responseData.getKneadThumbImgUrl()
                                        , responseData.getKneadVideoUrl());
                            } catch (NullPointerException e) {
                                mKneadWayFragment.setKneadWayData();
                                e.printStackTrace();
                            }

                            try {
                                mProdWayFragment.setProdWayData(
                                        responseData.getAcupuncture()
                                        , responseData.getAcupunctureThumbUrl()
                                        , responseData.getAcupunctureVideoUrl()
                                        , responseData.getAcupunctureExample()
                                        , responseData.getAcupunctureTaste());
                            } catch (NullPointerException e) {
                                mProdWayFragment.setProdWayData();
                                e.printStackTrace();
                            }

                            try {
                                String diseaseImgUrl = responseData.getDiseaseImgUrl();
                                // The header image is loaded through Glide as a bitmap only when a
                                // URL is present.
                                if (!TextUtils.isEmpty(diseaseImgUrl)) {
                                    Glide.with(DiseaseDetailsActivity.this)
                                            .load(diseaseImgUrl)
                                            .asBitmap()
                                            .into(mIvHeader);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<DiseaseDetailsWayEntity> call, Throwable t) {

                    }
                });
    }

}
