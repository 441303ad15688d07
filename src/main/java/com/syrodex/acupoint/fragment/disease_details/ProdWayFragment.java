/*
 * Renders a disease's production-method tab: optional expandable text blocks for a typical case
 * and for taste, a table of days and rows parsed from one delimited string, and an intro video.
 * Callers push data through setProdWayData, which stores the five strings and rebuilds the views
 * in setDataInView. The view fields it uses are only assigned in onInitViewCreated, and if it runs
 * earlier the resulting NullPointerException is caught and printed. Tapping a table cell cleans
 * the cell text, checks it against JingLuoData, and either opens NewXueWeiScrollActivity for that
 * one acupoint or shows a toast. The video player is suspended and resumed with the fragment
 * through the shared NiceVideoPlayerManager and released when the view is destroyed.
 */
package com.syrodex.acupoint.fragment.disease_details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syrodex.acupoint.NewXueWeiScrollActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.fragment.BaseFragment;
import com.syrodex.acupoint.view.CourseTableTextView;
import com.syrodex.acupoint.view.ExpandableAloneView;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.other.utils.JingLuoData;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

public class ProdWayFragment extends BaseFragment {

    private NiceVideoPlayer mVideoPlayer;
    private LinearLayout mLlProdWayLayout;
    private CourseTableTextView mTvTable;
    private LinearLayout mLlHaveContentLayout;
    private TextView mTvNoContent;

    private String mTableDataStr;
    private String mVideoUrl;
    private String mVideoThumbUrl;
    private String mExample;
    private String mTaste;

    /**
     * Reset in onCreate and set to true the first time onFragmentVisibleChange reports visibility;
     * nothing else in this class reads it.
     */
    private boolean hasLoadData;

    /**
     * Holds the expandable views added by addDescribeView, so a rebuild can remove exactly those
     * from mLlProdWayLayout while leaving the layout's own children in place.
     */
    private final List<View> mDescribeViews = new ArrayList<>();

    //------------  对外type获取实例 -----

    public static final synchronized ProdWayFragment newInstances(Bundle args) {
        // Arguments are attached only when the bundle is non-null, so a null bundle leaves the
        // fragment without arguments.
        ProdWayFragment fragment = new ProdWayFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    //-------------------------------------

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_prod_way;
    }

    public ProdWayFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasLoadData = false;
    }

    @Override
    protected void onInitViewCreated(View view, Bundle savedInstanceState) {

        mLlProdWayLayout = view.findViewById(R.id.ll_prod_way_details);

        mVideoPlayer = view.findViewById(R.id.video_intro);
        mTvTable = view.findViewById(R.id.tv_prod_table);
        mLlHaveContentLayout = view.findViewById(R.id.ll_have_content);
        mTvNoContent = view.findViewById(R.id.tv_no_content);
    }

    // 为了第一次进入加载内容而准备
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        System.out.println(TAG + " 回调isVisible ->" + isVisible);

        if (isVisible && !hasLoadData) {
            hasLoadData = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes, and in onPause suspends, whichever player the global manager currently tracks,
        // so playback follows this fragment's foreground state.
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player's resources and drops the reference; a later setDataInView with a
        // video URL then hits a null mVideoPlayer and falls into the NullPointerException catch.
        if(mVideoPlayer != null){
            mVideoPlayer.releasePlayer();
            mVideoPlayer = null;
        }
    }

    @Override
    protected void setInitListener() {
        mTvTable.setOnTableItemClickListener(new CourseTableTextView.OnTableItemClickListener(){
            @Override
            public void onClick(int col, String value) {
               // Spaces and carriage returns are stripped before lookup, so a cell reading "He
               // Gu\r" is searched as "HeGu"; the cleaned name must be known to
               // JingLuoData.getJLXueWeiItem, or only a toast appears.
               final ArrayList<String> arrayList = new ArrayList<String>();
               String newStrXue = value;
               if (newStrXue.contains(" ")){
                   newStrXue = newStrXue.replaceAll(" ","");
               }

                if (newStrXue.contains("\r")){
                    newStrXue = newStrXue.replaceAll("\r","");
                }
                if (JingLuoData.getJLXueWeiItem(newStrXue) == null){
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.nofound_acupoint_xw),Toast.LENGTH_SHORT).show();
                }else {
                    // The activity receives a one-element list under "post_xwArray" with
                    // clickPosition 0, so it opens on this single acupoint.
                    arrayList.add(newStrXue);
                    Intent intent = new Intent(mContext, NewXueWeiScrollActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("clickPosition", 0);
                    bundle.putStringArrayList("post_xwArray", arrayList);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    //------------------ business logic area---------------



    public void setProdWayData() {
        // Passing empty strings for every field makes setDataInView take the no-content branch,
        // hiding the content layout and showing the placeholder text.
        this.setProdWayData("","","","","");
    }

    public void setProdWayData(String tableDataStr, String videoThumbUrl, String videoUrl, String example, String taste) {
        this.mTableDataStr = tableDataStr;
        this.mVideoThumbUrl = videoThumbUrl;
        this.mVideoUrl = videoUrl;
        this.mExample = example;
        this.mTaste = taste;

        setDataInView();
    }

    private void setDataInView() {

        try {
            // The thumbnail URL is not part of this check, so a thumbnail alone still counts as no
            // content.
            if (TextUtils.isEmpty(mExample) && TextUtils.isEmpty(mTaste) &&
                    TextUtils.isEmpty(mVideoUrl) && TextUtils.isEmpty(mTableDataStr)){
                mLlHaveContentLayout.setVisibility(View.GONE);
                mTvNoContent.setVisibility(View.VISIBLE);
                return;
            }

            // Each call replaces the describe views added by earlier calls.
            for (View old : mDescribeViews) mLlProdWayLayout.removeView(old);
            mDescribeViews.clear();
            mLlHaveContentLayout.setVisibility(View.VISIBLE);
            mTvNoContent.setVisibility(View.GONE);
            // The table is made visible whenever any content exists, even if mTableDataStr is
            // empty and setData is never called in this pass.
            mTvTable.setVisibility(View.VISIBLE);

            // sub view plus
            if (!TextUtils.isEmpty(mExample))
                // 典型病例
                addDescribeView(mContext.getResources().getString(R.string.model_case), mExample);

            // Taste is added after the example block, and both are appended after the existing
            // children of mLlProdWayLayout.
            if (!TextUtils.isEmpty(mTaste))
                addDescribeView(mContext.getResources().getString(R.string.prod_taste), mTaste);


            // table view
            if (!TextUtils.isEmpty(mTableDataStr)){
                // Table string format: text after the first "--" is a tail passed straight to
                // setData; the body uses "#" between days, "|" between the rows of a day and "*"
                // between columns, where field i goes under header i+1 and header 0 holds the day
                // label. A row may have at most the header count minus one fields, or
                // strHeaderArray[i + 1] throws ArrayIndexOutOfBoundsException, which the catch
                // below does not handle.
                String[] strHeaderArray = mTvTable.getHeaderTitle();
                int patientColNum = strHeaderArray.length;
                List<Integer> rowList = new ArrayList<>();
                List<CourseTableTextView.ItemData> itenList = new ArrayList<>();
                String description, descTail;

                if(mTableDataStr.contains("--")){
                    // The -1 limit keeps an empty tail, so "a*b--" yields description "a*b" and
                    // descTail ""; any text after a second "--" is ignored.
                    String[] datas = mTableDataStr.split("--", -1);
                    description = datas[0];
                    descTail = datas[1];
                }else{
                    description = mTableDataStr;
                    descTail = "" ;
                }

                // With an empty body the table gets only the tail and no cells; if both are empty,
                // as for "--", setData is not called.
                if (TextUtils.isEmpty(description)) {
                    if (!TextUtils.isEmpty(descTail))
                        mTvTable.setData(null, 0, null, descTail);
                } else if (description.indexOf("#")!=-1){//有多天表述
                    // split drops trailing empty strings, so "a*b#" yields one day, not two.
                    String[] dayArray = description.split("#");
                    // rowSize is cumulative over all days, and rowList records its running total
                    // after each day. For "a*b|c*d#e*f--note", day one adds 2 rows (rowList [2])
                    // and day two adds 1 (rowList [2, 3]), so setData receives two day labels plus
                    // six cells, 3 rows and the tail "note".
                    int rowSize = 0;
                    int dayNumber = 0;
                    for (String aDayArray : dayArray) {
                        dayNumber++;

                        CourseTableTextView.ItemData itemData = new CourseTableTextView.ItemData();
                        String dayStr = "第" + dayNumber + "天";
                        itemData.setTag(strHeaderArray[0]);
                        itemData.setFirstTabMsg(dayStr);
                        itemData.setContent(dayStr);
                        itenList.add(itemData);

                        if (aDayArray.indexOf("|") != -1) {//多个类似时间
                            String[] timeArray = aDayArray.split("\\|");
                            rowSize += timeArray.length;//行数
                            for (int k = 0; k < timeArray.length; k++) {
                                String[] array = timeArray[k].split("\\*");
                                for (int i = 0; i < array.length; i++) {
                                    CourseTableTextView.ItemData itemData1 = new CourseTableTextView.ItemData();
                                    itemData1.setTag(strHeaderArray[i + 1]);
                                    itemData1.setFirstTabMsg(dayStr);
                                    itemData1.setContent(array[i]);
                                    itenList.add(itemData1);
                                }
                            }
                            rowList.add(rowSize);//行数
                        } else {
                            String[] array = aDayArray.split("\\*");
                            rowSize += 1;//行数
                            for (int i = 0; i < array.length; i++) {
                                CourseTableTextView.ItemData itemData1 = new CourseTableTextView.ItemData();
                                itemData1.setTag(strHeaderArray[i + 1]);
                                itemData1.setFirstTabMsg(dayStr);
                                itemData1.setContent(array[i]);
                                itenList.add(itemData1);
                            }
                            rowList.add(rowSize);//行数
                        }
                    }

                    mTvTable.setData(itenList,rowSize,rowList,descTail);
                } else {
                    // Without "#" the whole body is treated as a single day with the fixed
                    // first-day label.
                    CourseTableTextView.ItemData itemData = new CourseTableTextView.ItemData();
                    String dayStr = "第1天";
                    itemData.setTag(strHeaderArray[0]);
                    itemData.setFirstTabMsg(dayStr);
                    itemData.setContent(dayStr);
                    itenList.add(itemData);
                    // Each "|" segment becomes one row, so "a*b|c*d" gives rowSize 2 and rowList
                    // [2].
                    if (description.indexOf("|") != -1) {//多个类似时间
                        String[] timeArray = description.split("\\|");
                        int rowSize = 0;
                        for (int k = 0; k < timeArray.length; k++) {
                            String[] array = timeArray[k].split("\\*");
                            rowSize += 1;//行数
                            for (int i = 0; i < array.length; i++) {
                                CourseTableTextView.ItemData itemData1 = new CourseTableTextView.ItemData();
                                itemData1.setTag(strHeaderArray[i + 1]);
                                itemData1.setFirstTabMsg(dayStr);
                                itemData1.setContent(array[i]);
                                itenList.add(itemData1);
                            }
                        }
                        rowList.add(rowSize);//行数
                        mTvTable.setData(itenList,rowSize,rowList,descTail);
                    } else {
                        String[] array = description.split("\\*");
                        for (int i = 0; i < array.length; i++) {
                            CourseTableTextView.ItemData itemData1 = new CourseTableTextView.ItemData();
                            itemData1.setTag(strHeaderArray[i + 1]);
                            itemData1.setFirstTabMsg(dayStr);
                            itemData1.setContent(array[i]);
                            itenList.add(itemData1);
                        }
                        // A body with neither "#" nor "|" is one row; for example "a*b*c" fills
                        // header columns 1 to 3.
                        rowList.add(1);//行数
                        mTvTable.setData(itenList,1,rowList,descTail);
                    }
                }

            }

            // video plus
            if (!TextUtils.isEmpty(mVideoUrl)) {
                mVideoPlayer.setVisibility(View.VISIBLE);
                // Each rebuild attaches a fresh controller with an empty title and zero length,
                // and Glide loads mVideoThumbUrl into the controller's image, showing the loading
                // drawable until it arrives.
                TxVideoPlayerController controller = new TxVideoPlayerController(getContext());
                mVideoPlayer.setController(controller);
                controller.setTitle("");
                controller.setLenght(0);
                Glide.with(getContext()).load(mVideoThumbUrl)
                        .placeholder(R.drawable.video_loading)
                        .crossFade()
                        .into(controller.imageView());
                // Playback is set not to continue from a saved position, then the URL is handed to
                // the player and the download path is set to ConfigUtil.VIDEO_CACHE.
                mVideoPlayer.continueFromLastPosition(false);
                mVideoPlayer.setUp(mVideoUrl, null);
                mVideoPlayer.setDownloadPath(ConfigUtil.VIDEO_CACHE);
            } else {
                mVideoPlayer.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught, for example when the views have not been bound
            // yet; other runtime exceptions propagate to the caller.
            e.printStackTrace();
        }
    }

    // 动态添加描述视图
    private void addDescribeView(String title, String content) {

        // 1.view
        ExpandableAloneView aloneView = (ExpandableAloneView) View.inflate(getActivity(), R.layout.layout_expandable_alone_view, null);
        // Inflated without a parent, then given 10 px of bottom padding to separate stacked
        // blocks.
        aloneView.setPadding(0,0,0, 10);
        // 2.custom
        aloneView.setCanOperation(false, true);
        aloneView.setTitleText(title);
        aloneView.setTitleTextSize(16);
        // Only one leading newline is removed, and every "<br>" is deleted rather than turned into
        // a line break, so "\nA<br>B" is shown as "AB".
        if(content.startsWith("\n")) content = content.replaceFirst("\n", "");
        if (content.contains("<br>")) {
            content = content.replaceAll("<br>", "");
        }
        aloneView.setContentText(content);
        // 3.add
        mLlProdWayLayout.addView(aloneView);
        // Recording the view lets the next setDataInView remove it before new blocks are added.
        mDescribeViews.add(aloneView);
    }

}
