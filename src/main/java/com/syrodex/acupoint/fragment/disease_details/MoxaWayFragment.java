/*
 * Turns a raw moxibustion plan string into per-day acupoint entries, keeps them with a footer note
 * and two description texts, and renders them the first time the fragment becomes visible.
 * parseXueWeiStrToDataList accepts two text layouts and passes its result to setAjTableData, while
 * setCaseAndTaste stores the description texts. onFragmentVisibleChange then flattens the entries
 * through setTableData into the table view and adds one expandable section for each non-empty
 * text. Tapping a table cell looks up its cleaned text as an acupoint and opens the detail screen
 * for it.
 */
package com.syrodex.acupoint.fragment.disease_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrodex.acupoint.NewXueWeiScrollActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.AjDataEntity;
import com.syrodex.acupoint.fragment.BaseFragment;
import com.syrodex.acupoint.view.CourseTableTextView;
import com.syrodex.acupoint.view.CourseTableTextView.ItemData;
import com.syrodex.acupoint.view.ExpandableAloneView;
import com.other.utils.JingLuoData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功    能：  艾灸方法
 */
public class MoxaWayFragment extends BaseFragment {

    /**
     * Makes onFragmentVisibleChange build the table and the description views only once per view;
     * onDestroyView resets it.
     */
    private boolean mHasLoadData = false;

    /**
     * mark is the footer text from "注：" onward, and modelCase and moxaTaste are the texts of the
     * two description sections; the public setters store them, and they are read only when the
     * fragment first becomes visible.
     */
    private String mark, modelCase, moxaTaste;

    private List<AjDataEntity> mAjDataLst;

    private CourseTableTextView mTvAjTable;

    private LinearLayout mLlDetailsLayout;

    /**
     * Section titles passed to addDescribeView.
     */
    private static final String MODEL_CASE = "典型案例";

    private static final String MOXA_TASTE = "艾灸体会";

    public static final synchronized MoxaWayFragment newInstances(Bundle bundle) {
        MoxaWayFragment instances = new MoxaWayFragment();
        if(bundle != null)
            instances.setArguments(bundle);

        return instances;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The click listener and onFragmentVisibleChange use this context for toasts, resources
        // and starting the detail activity.
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onInitViewCreated(View parent, Bundle savedInstanceState) {
        mTvAjTable = (CourseTableTextView) parent.findViewById(R.id.tv_aj_acupoint_table);
        mLlDetailsLayout = (LinearLayout) parent.findViewById(R.id.ll_moxa_way_details);
    }

    @Override
    protected void setInitListener() {
        /**
         * table单击列转到经络穴位详情
         */
        mTvAjTable.setOnTableItemClickListener(new CourseTableTextView.OnTableItemClickListener() {
            @Override
            public void onClick(int itemPosition, String item) {
                // Spaces and carriage returns are removed from the cell text before the lookup, so
                // "足三里 \r" is searched as "足三里"; if JingLuoData finds no match, a toast is shown
                // and nothing opens.
                ArrayList<String> mSendXwDatas = new ArrayList<String>();
                if (item.contains(" ")) {
                    item = item.replaceAll(" ", "");
                }
                if(item.contains("\r")){
                    item = item.replaceAll("\r", "");
                }
                if(JingLuoData.getJLXueWeiItem(item) == null){
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.nofound_acupoint_xw), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The detail activity receives a list holding only the cleaned name, with
                // clickPosition 0.
                mSendXwDatas.add(item);
                Intent intent = new Intent(mContext, NewXueWeiScrollActivity.class);
                Bundle pBundle = new Bundle();
                pBundle.putInt("clickPosition", 0);// 点击的具体哪个小items
                pBundle.putStringArrayList("post_xwArray", mSendXwDatas);
                intent.putExtras(pBundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 设置经络穴位通关表数据
     */
    private void setTableData(List<AjDataEntity> mAjDatas, String mark){
        // Flattens the day list into cells in row order: each day gets one cell with its label
        // under the first header, then each acupoint gets one cell for every remaining header
        // column.
        String firstItemTag, smalItemTag;
        String[] headerTitleArry = mTvAjTable.getHeaderTitle();

        // Counts the columns after the first header; columns 0 to 3 of these take acupoint,
        // temperature, time and remark, and any further column gets a cell with only its tag and
        // day set.
        int mSmalTitleNum = headerTitleArry.length - 1;
        int mTopSize = mAjDatas.size();
        List<ItemData> itemDatas = new ArrayList<ItemData>();
        List<Integer> mPositionLst = new ArrayList<Integer>();

        // position counts acupoint rows across all days, and mPositionLst receives the running
        // total after each day. Example: days with 2 and 3 acupoints give position 5 and
        // mPositionLst [2, 5], which setData receives together with the cells and the footer mark.
        int position = 0;
        for (int i = 0; i < mTopSize; i++) {
            AjDataEntity ajDatas = mAjDatas.get(i);
            ItemData itemDataFirst = new ItemData();
            firstItemTag = headerTitleArry[0];
            itemDataFirst.setTag(firstItemTag);
            itemDataFirst.setFirstTabMsg(ajDatas.getDay());
            itemDataFirst.setContent(ajDatas.getDay());
            itemDatas.add(itemDataFirst);

            List<AjDataEntity.Data> bodyDataLst = ajDatas.getData();
            for (int j = 0; j < bodyDataLst.size(); j++) {
                position++;
                AjDataEntity.Data bodyDatam = bodyDataLst.get(j);
                for (int k = 0; k < mSmalTitleNum; k++) {
                    ItemData itemData = new ItemData();
                    smalItemTag = headerTitleArry[k + 1];
                    itemData.setTag(smalItemTag);
                    itemData.setFirstTabMsg(ajDatas.getDay());
                    switch (k) {
                        case 0: {
                            itemData.setContent(bodyDatam.getXuewei());
                        }
                            break;

                        case 1: {
                            // Null or empty values become "", which also covers the null cells the
                            // old-format parser pads in.
                            if (!TextUtils.isEmpty(bodyDatam.getTemper())) {
                                itemData.setContent(bodyDatam.getTemper());
                            } else {
                                itemData.setContent("");
                            }
                        }
                            break;

                        case 2: {
                            if (!TextUtils.isEmpty(bodyDatam.getTime())) {
                                itemData.setContent(bodyDatam.getTime());
                            } else {
                                itemData.setContent("");
                            }
                        }
                            break;

                        case 3: {
                            // 备注
                            if (!TextUtils.isEmpty(bodyDatam.getRemark())) {
                                itemData.setContent(bodyDatam.getRemark());
                            } else {
                                itemData.setContent("");
                            }
                        }
                            break;

                        default:
                            break;
                    }

                    itemDatas.add(itemData);
                }
            }
            mPositionLst.add(position);
        }

        /* 设置数据 */
        mTvAjTable.setData(itemDatas, position, mPositionLst, mark);
    }


    @Override
    protected void onFragmentVisibleChange(boolean isStart) {
        // On the first visibility after the view is created, the stored data is rendered: a null
        // or empty list shows the not-have text instead of a table, and each description section
        // is added only if its text is non-empty. The setters must therefore run before the
        // fragment first becomes visible, because later calls do not redraw.
        if (isStart) {
            if (!mHasLoadData) {
                mHasLoadData = true;

                if(mAjDataLst != null && mAjDataLst.size() > 0){
                    setTableData(mAjDataLst, this.mark);
                }else{
                    mTvAjTable.setText(mContext.getResources().getString(R.string.not_have));
                }

                if(!TextUtils.isEmpty(this.modelCase)){
                    addDescribeView(MODEL_CASE, this.modelCase);
                }
                if(!TextUtils.isEmpty(this.moxaTaste)){
                    addDescribeView(MOXA_TASTE, this.moxaTaste);
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets the next view created for this fragment be filled again, since
        // that new layout starts with no table data and no description views.
        if(mHasLoadData){
            mHasLoadData = false;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_moxa_way;
    }

    /**
     * 设置艾灸通关穴位表数据
     * @param mAjDataLst ：表格数据
     * @param mark ：表格底部备注
     */
    public void setAjTableData(List<AjDataEntity> mAjDataLst, String mark){
        // Only stores the values; rendering waits for onFragmentVisibleChange.
        this.mAjDataLst = mAjDataLst;
        this.mark = mark;
    }

    /**
     * 添加典型案例、艾灸体会View
     * @param modelCase ：典型案例字符串
     * @param moxaTaste ：艾灸体会字符串
     */
    public void setCaseAndTaste(String modelCase, String moxaTaste){
        this.modelCase = modelCase;
        this.moxaTaste = moxaTaste;
    }

    /**
     * 将表格数据转变为表格数据所需的List格式
     * @param st
     */
    public void parseXueWeiStrToDataList(String st) {
        // Parses the raw table text into day entries and stores them with the footer through
        // setAjTableData; any exception is printed, and the previously stored data stays in place.
        try {
            if(TextUtils.isEmpty(st)){
                return;
            }
            List<AjDataEntity> yList = new ArrayList<AjDataEntity>();
            String mark = "";
            String xueweiStr = "";
            // Everything from the last "注：" to the end becomes the footer with "<br>" removed, and
            // only the text before it is parsed as table rows.
            if(st.lastIndexOf("注：") != -1){
                mark = st.substring(st.lastIndexOf("注："));
                if(mark.contains("<br>")){
                    mark = mark.replaceAll("<br>", "");
                }
                xueweiStr = st.substring(0, st.lastIndexOf("注："));
            }else{
                xueweiStr = st;
            }

            // A full-width semicolon selects the new format, in which days end with "。" and the
            // acupoints of a day are separated by "；". If there is no "。", no day is produced and
            // an empty list is stored.
            if(xueweiStr.contains("；")){    // 新表格格式
                System.out.println("表格格式 -> 新格式");
                if(xueweiStr.contains("。")){
                    if(xueweiStr.contains("<br>")){
                        xueweiStr = xueweiStr.replaceAll("<br>", "");
                    }
                    if(xueweiStr.contains("\n")){
                        xueweiStr = xueweiStr.replaceAll("\n", "");
                    }
                    // Cutting at the last "。" drops the text after the final day, so split returns
                    // no trailing empty day; days are then named by their order as "第1天", "第2天"
                    // and so on.
                    if(xueweiStr.lastIndexOf("。") != -1){
                        xueweiStr = xueweiStr.substring(0, xueweiStr.lastIndexOf("。"));
                    }
                    String[] allDayArray = xueweiStr.split("。");
                    int allDayArrayLen = allDayArray.length;
                    for(int i = 0; i < allDayArrayLen; i++){
                        AjDataEntity ajdata = new AjDataEntity();    // 天数bean
                        int day = i + 1;
                        ajdata.setDay("第" + day + "天");
                        String mDayStr = allDayArray[i];
                        List<AjDataEntity.Data> bodyDatas = new ArrayList<AjDataEntity.Data>();
                        String[] xueweiEachArrays = mDayStr.split("；");
                        for(int j = 0; j < xueweiEachArrays.length; j++){
                            AjDataEntity.Data bodyData = new AjDataEntity.Data(); // 某一天中的穴位数据
                            String mXeWeiStr = xueweiEachArrays[j];
                            if(mXeWeiStr.contains("\r<br>")){
                                mXeWeiStr = mXeWeiStr.replaceAll("\r<br>", "");
                            }
                            // Example entry "关元（隔姜）<温和/15分钟>": the name "关元" comes before "（", the
                            // remark "隔姜" sits between "（" and "）", the temperature "温和" between
                            // "<" and "/", and the time "15分钟" between "/" and ">". Without "（",
                            // the name is the text before "<" and the remark is empty.
                            if(mXeWeiStr.indexOf("（") != -1){
                                int xueweiEndIndex = mXeWeiStr.indexOf("（");
                                String xueWeiAcuposition = mXeWeiStr.substring(0, xueweiEndIndex);
                                bodyData.setXuewei(xueWeiAcuposition);

                                int remarkEndIndex = mXeWeiStr.indexOf("）");
                                // If "）" is missing or comes before "（", its index is not larger,
                                // so the remark stays empty instead of substring throwing.
                                String xueWeiRemark = remarkEndIndex > xueweiEndIndex ? mXeWeiStr.substring(xueweiEndIndex + 1, remarkEndIndex) : "";
                                bodyData.setRemark(xueWeiRemark);

                            }else if(mXeWeiStr.indexOf("<") != -1){
                                int xueweiEndIndex = mXeWeiStr.indexOf("<");
                                String xueWeiAcuposition = mXeWeiStr.substring(0, xueweiEndIndex);
                                bodyData.setXuewei(xueWeiAcuposition);

                                bodyData.setRemark("");
                            }

                            // 获取穴位温度值
                            String xueWeiTemper = "";
                            // An entry with no "/" or ">" leaves the affected value empty.
                            int startIndex = mXeWeiStr.indexOf("<") + 1;
                            int endIndex = mXeWeiStr.indexOf("/");
                            if(endIndex >= startIndex){
                                xueWeiTemper = mXeWeiStr.substring(startIndex, endIndex);
                            }
                            bodyData.setTemper(xueWeiTemper);

                            // 获取穴位艾灸时间
                            String xueWeiTime ="";
                            int slashIndex = mXeWeiStr.indexOf("/");
                            int closeIndex = mXeWeiStr.indexOf(">");
                            if(slashIndex != -1 && closeIndex > slashIndex){
                                xueWeiTime = mXeWeiStr.substring(slashIndex + 1, closeIndex);
                            }
                            bodyData.setTime(xueWeiTime);



                            bodyDatas.add(bodyData);
                        }

                        ajdata.setData(bodyDatas);
                        yList.add(ajdata);
                    }
                }
            }else{    // 旧表格格式
                // In the old format each line is one row of tab-separated cells, and a row that
                // starts a day carries the day label as an extra first cell.
                System.out.println("表格格式 -> 旧表格格式");
                // Text before the first "第" is dropped, then "<br>" and "\r" are removed, and
                // everything after the last "\n" is cut off, so a final line with no line break
                // after it is not parsed.
                if(xueweiStr.indexOf("第") != -1){
                    xueweiStr = xueweiStr.substring(xueweiStr.indexOf("第"));
                }

                if(xueweiStr.contains("<br>")){
                    xueweiStr = xueweiStr.replaceAll("<br>", "");
                }

                if(xueweiStr.contains("\r")){
                    xueweiStr = xueweiStr.replaceAll("\r", "");
                }

                if(xueweiStr.lastIndexOf("\n") != -1){
                    xueweiStr = xueweiStr.substring(0, xueweiStr.lastIndexOf("\n"));
                }

                String[] xueWeiTotalArray = xueweiStr.split("\n");
                if (xueWeiTotalArray != null && xueWeiTotalArray.length > 0) {
                    List<AjDataEntity.Data> xueList = null;
                    AjDataEntity ajdata = null;
                    AjDataEntity.Data xue = null;
                    int xwToalLen = xueWeiTotalArray.length;
                    for (int i = 0; i < xwToalLen; i++) {
                        System.out.println(i + " ->" + xueWeiTotalArray[i]);
                        String xwStr = xueWeiTotalArray[i];
                        // One leading tab is removed so that a row indented by a tab still starts
                        // with its first cell.
                        if(xwStr.startsWith("\t")){
                            xwStr = xwStr.replaceFirst("\t", "");
                        }
                        String[] xwAray = xwStr.split("\t");
                        // Rows are padded with nulls so the fixed indexes below stay in range: a
                        // day row such as "第1天\tA\tt\tm" grows to five cells and an acupoint row
                        // to four. The check for "天" at index 2 matches day labels with a
                        // single-digit number.
                        if (xwAray[0].startsWith("第") && xwAray[0].indexOf("天") == 2 && xwAray.length < 5) {
                            xwAray = Arrays.copyOf(xwAray, 5);
                        }
                        if (!xwAray[0].startsWith("第") && xwAray[0].indexOf("天") != 2 && xwAray.length < 4) {
                            xwAray = Arrays.copyOf(xwAray, 4);
                        }
                        xue = new AjDataEntity.Data();
                        // More than four cells marks a new day: the previous day, if there is one,
                        // is stored with its acupoint list before a new entry starts, and the
                        // cells after the label fill that day's first acupoint.
                        if (xwAray.length > 4) { // 天数
                            if (i != 0) {
                                ajdata.setData(xueList);
                                yList.add(ajdata);
                            }
                            xueList = new ArrayList<AjDataEntity.Data>();
                            ajdata = new AjDataEntity();
                            ajdata.setDay(xwAray[0]);
                            xue.setXuewei(xwAray[1]);
                            xue.setTemper(xwAray[2]);
                            xue.setTime(xwAray[3]);
                            xue.setRemark(xwAray[4]);
                        } else {// 穴位数据
                            xue.setXuewei(xwAray[0]);
                            xue.setTemper(xwAray[1]);
                            xue.setTime(xwAray[2]);
                            xue.setRemark(xwAray[3]);
                        }
                        if (xueList != null) {
                            xueList.add(xue);
                        }

                        // The last line closes the current day, so that day is added even though
                        // no later day row follows it.
                        if (i == (xwToalLen - 1) && ajdata != null) {
                            ajdata.setData(xueList);
                            yList.add(ajdata);
                        }
                    }
                }
            }


            this.setAjTableData(yList, mark);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加描述性View
     * @param title
     * @param content
     */
    private void addDescribeView(String title, String content){
        // Each call adds one more expandable section, titled with the section name, to the details
        // layout; a leading newline and every "<br>" are stripped from the content before it is
        // shown.
        ExpandableAloneView explanationContentView = (ExpandableAloneView) View.inflate(getActivity(), R.layout.layout_expandable_alone_view, null);
        explanationContentView.setPadding(0, 0, 0, 10);
        explanationContentView.setCanOperation(false, true);
        explanationContentView.setTitleText(title);
        explanationContentView.setTitleTextSize(16f);
        if(content.startsWith("\n")){
            content = content.replaceFirst("\n", "");
        }
        if(content.contains("<br>")){
            content = content.replaceAll("<br>", "");
        }
        explanationContentView.setContentText(content);
        mLlDetailsLayout.addView(explanationContentView);
    }
}
