/*
 * Builds a settings panel from one inflated layout with two tab buttons, a horizontal list of
 * JLAndPosition entries, a horizontal list of ten preset items and a brightness seek bar. Tab and
 * preset clicks switch which of the entry list and brightness area is visible. They record the
 * current choice in mCurrentButton and report it through JingLuoPositionListener. setActivity must
 * be called before the seek bar is touched, because both its starting value and its change handler
 * read the activity. resetState re-applies the highlight from mCurrentButton.
 */
package com.syrodex.acupoint.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.adapter.JingLuoSelectAdapter;
import com.syrodex.acupoint.bean.JLAndPosition;
import com.other.utils.BrightnessUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面，亮度。
 */

public class SettingsView extends FrameLayout implements View.OnClickListener {

    /**
     * Message codes for mMsgHandler; each one selects one tab button and deselects the other.
     */
    private static final int PRESSED_BIRGHTNESS = 100;
    private static final int PRESSED_ALL = 200;
    /**
     * Value of mCurrentButton while the all tab is the current choice; any other value is an index
     * into the preset list.
     */
    private static final int BUTTON_ALL = -1;

    /**
     * Host callbacks: a chosen list entry with its index, a click on the all tab, and a chosen
     * preset with its index and its name from the string array.
     */
    public interface JingLuoPositionListener {
        void onJingLuoPositionChanged(int postion, JLAndPosition position);

        void onJingLuoAllClicked();

        void onJingLuoPeixueChanged(int position, String peiXueName);
    }

    private TextView mButtonAll;
    private TextView mButtonBrightness;
    private View mBrightnessLayout;

    private View mJingLuoLayout;
    /**
     * Backing list owned by mJingLuoSelectorAdapter; setJingLuoPositionList refills it in place so
     * the adapter and the click handler keep reading the same instance.
     */
    private List<JLAndPosition> mJingLuoAndPositions;
    private List<JLAndPosition> mPeiXueJLAndPositions;
    private JingLuoSelectAdapter mJingLuoSelectorAdapter;
    private JingLuoSelectAdapter mPeiXueAdapter;
    private Activity mActivity;
    /**
     * Starts at BUTTON_ALL to match the all tab being selected in initViews; preset clicks set it
     * to an index from 0 to 8.
     */
    private int mCurrentButton = -1;
    /**
     * Preset names from R.array.peixue_list, indexed by adapter position; the array must hold at
     * least as many entries as PEIXUE_RES_LIST or loadPeixueData fails.
     */
    private String[] mPeiXueNameList;

    /**
     * One icon per preset row; the length (10) fixes the preset count, and the last index (9) is
     * the entry that is reported to the listener but never selected.
     */
    private static final int[] PEIXUE_RES_LIST = new int[]{
            R.drawable.btn_settings_peixue02,
            R.drawable.btn_settings_peixue03,
            R.drawable.btn_settings_peixue04,
            R.drawable.btn_settings_peixue05,
            R.drawable.btn_settings_peixue06,
            R.drawable.btn_settings_peixue07,
            R.drawable.btn_settings_peixue08,
            R.drawable.btn_settings_peixue09,
            R.drawable.btn_settings_peixue10,
            R.drawable.btn_settings_peixue01,
    };

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view, which lets the thread in sendDelayMessage change the buttons on that thread.
     */
    private Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRESSED_BIRGHTNESS:
                    mButtonBrightness.setSelected(true);
                    mButtonAll.setSelected(false);
                    break;
                case PRESSED_ALL:
                    mButtonBrightness.setSelected(false);
                    mButtonAll.setSelected(true);
                    break;
            }
        }
    };

    private JingLuoPositionListener mJingLuoPositionListener;

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
        // getRootView is the topmost ancestor, or this view itself before attachment; either way
        // the hierarchy contains the inflated layout that holds the seek bar.
        initBrightness(getRootView());
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setJingLuoPositionListener(JingLuoPositionListener listener) {
        mJingLuoPositionListener = listener;
    }

    private void init() {
        // Inflated without a parent and then added to this frame. The lists are set up before
        // initViews; the preset click handler reads the fields from initViews only when a click
        // arrives.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.acu_light_layout, null);
        initJingLuoSelector(view);
        initPeiXueSelector(view);
        initViews(view);
        addView(view);
    }

    private void initBrightness(View view) {
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        // Maps screen brightness to a 0 to 100 progress, taking 50 as the bottom and 200 as the
        // span: a brightness of 150 gives (150 - 50) / 200 * 100 = 50.
        int initBrightness = (int) ((BrightnessUtil.getScreenBrightness(getActivity()) - 50) * 1f / 200 * 100);
        seekBar.setProgress(initBrightness);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, whether fromUser or not, passing 50, the same
                // base that the starting mapping subtracts.
                BrightnessUtil.setBrightnessByProgress(50, progress,
                        getActivity().getContentResolver(), getActivity());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initViews(View view) {
        mButtonAll = (TextView) view.findViewById(R.id.button_settings_all);
        mButtonAll.setOnClickListener(this);
        // The all tab starts selected, in line with mCurrentButton starting at BUTTON_ALL.
        mButtonAll.setSelected(true);
        mButtonBrightness = (TextView) view.findViewById(R.id.button_settings_brightness);
        mButtonBrightness.setOnClickListener(this);

        // Same id as the list in initJingLuoSelector, so mJingLuoLayout is that RecyclerView and
        // is shown or hidden as a whole.
        mJingLuoLayout = view.findViewById(R.id.recyclerView);
        mBrightnessLayout = view.findViewById(R.id.brightness_layout);
    }

    private void initJingLuoSelector(View contentView) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        mJingLuoAndPositions = new ArrayList<>();
        mJingLuoSelectorAdapter = new JingLuoSelectAdapter(getContext(), mJingLuoAndPositions);
        mJingLuoSelectorAdapter.setOnItemClickListener(new JingLuoSelectAdapter.onItemClickLister() {
            @Override
            public void onItemClick(int position) {
                // The adapter position indexes the shared backing list directly.
                JLAndPosition jlAndPosition = mJingLuoAndPositions.get(position);
                if (mJingLuoPositionListener != null) {
                    mJingLuoPositionListener.onJingLuoPositionChanged(position, jlAndPosition);
                }
            }
        });
        recyclerView.setAdapter(mJingLuoSelectorAdapter);
    }

    private void initPeiXueSelector(View contentView) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.peixue_type_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Must run before the adapter is built, because it creates mPeiXueJLAndPositions and
        // mPeiXueNameList.
        loadPeixueData();

        mPeiXueAdapter = new JingLuoSelectAdapter(getContext(), mPeiXueJLAndPositions);
        mPeiXueAdapter.setOnItemClickListener(new JingLuoSelectAdapter.onItemClickLister() {
            @Override
            public void onItemClick(int position) {
                // Index 9 only reaches the listener below. It changes no visibility and no
                // highlight, so mCurrentButton keeps its earlier value.
                if (position != PEIXUE_RES_LIST.length - 1) {
                    // Indices 0 to 2 hide both areas, as the brightness tab does; indices 3 to 8
                    // show the entry list with neither tab selected.
                    if (position < 3) {
                        doSettingsBrightness();
                    } else {
                        mBrightnessLayout.setVisibility(INVISIBLE);
                        mJingLuoLayout.setVisibility(VISIBLE);
                        mButtonBrightness.setSelected(false);
                        mButtonAll.setSelected(false);
                    }
                    mCurrentButton = position;
                    String peixueName = mPeiXueNameList[position];
                    // Highlights the clicked preset by name; notifyDataSetChanged rebinds every
                    // row so the old highlight is repainted too.
                    mPeiXueAdapter.setSelectedText(peixueName);
                    mPeiXueAdapter.notifyDataSetChanged();
                }
                if (mJingLuoPositionListener != null) {
                    String peixue = mPeiXueNameList[position];
                    mJingLuoPositionListener.onJingLuoPeixueChanged(position, peixue);
                }
            }
        });
        recyclerView.setAdapter(mPeiXueAdapter);
    }

    private void loadPeixueData() {
        mPeiXueJLAndPositions = new ArrayList<>();
        String[] peiXueNameArr = getContext().getResources().getStringArray(R.array.peixue_list);
        int count = PEIXUE_RES_LIST.length;
        for (int i = 0; i < count; i++) {
            String peiXueName = peiXueNameArr[i];
            int resId = PEIXUE_RES_LIST[i];
            JLAndPosition jAndPosition = new JLAndPosition();
            jAndPosition.setjLName(peiXueName);
            // Row i pairs name i with icon i and is typed 2; names past the tenth stay in
            // mPeiXueNameList but get no row.
            jAndPosition.setType(2);
            jAndPosition.setIconId(resId);
            mPeiXueJLAndPositions.add(jAndPosition);
        }
        mPeiXueNameList = peiXueNameArr;
    }

    public void setJingLuoPositionList(List<JLAndPosition> list) {
        // Copies into the existing list instead of replacing it, because the adapter and the click
        // handler hold that instance.
        mJingLuoAndPositions.clear();
        mJingLuoAndPositions.addAll(list);
        mJingLuoSelectorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id between the two tab buttons; other ids do nothing.
        switch (v.getId()) {
            case R.id.button_settings_all:
                doSettingsAll();
                break;
            case R.id.button_settings_brightness:
                doSettingsBrightness();
                // The external listener runs after both areas are hidden and receives the clicked
                // button.
                if (brightClickListener != null) {
                    brightClickListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Restores the highlight from mCurrentButton. BUTTON_ALL selects the all tab and clears the
     * preset highlight. A preset index re-highlights that preset by name and, for indices 0 to 2,
     * also selects the brightness tab. Selections already set are not cleared here.
     */
    public void resetState() {
        if (mCurrentButton == BUTTON_ALL) {
            mButtonAll.setSelected(true);
            mPeiXueAdapter.setSelectedText("");
        } else {
            if (mCurrentButton < 3) {
                mButtonBrightness.setSelected(true);
            }
            String peixueName = mPeiXueNameList[mCurrentButton];
            mPeiXueAdapter.setSelectedText(peixueName);
        }
        mPeiXueAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the entry list, selects the all tab, clears the preset highlight and tells the host.
     * It then schedules PRESSED_ALL so the tab selection is applied again about 100 ms later.
     */
    private void doSettingsAll() {
        mBrightnessLayout.setVisibility(INVISIBLE);
        mJingLuoLayout.setVisibility(VISIBLE);
        mButtonBrightness.setSelected(false);
        mButtonAll.setSelected(true);
        mCurrentButton = BUTTON_ALL;
        mPeiXueAdapter.setSelectedText("");
        mPeiXueAdapter.notifyDataSetChanged();
        if (mJingLuoPositionListener != null) {
            mJingLuoPositionListener.onJingLuoAllClicked();
        }
        sendDelayMessage(PRESSED_ALL);
    }

    /**
     * Hides both the brightness area and the entry list and leaves the tab selection as it is.
     */
    private void doSettingsBrightness() {
        mBrightnessLayout.setVisibility(INVISIBLE);
        mJingLuoLayout.setVisibility(INVISIBLE);
    }

    /**
     * Sleeps 100 ms on a new thread and then posts msg to mMsgHandler; an interrupted sleep is
     * swallowed and the message is still sent.
     */
    private void sendDelayMessage(final int msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                mMsgHandler.sendEmptyMessage(msg);
            }
        }).start();
    }

    private View.OnClickListener brightClickListener;

    /**
     * 亮度按钮点击的监听
     */
    public void setBrightClickCollectListener(View.OnClickListener listener) {
        this.brightClickListener = listener;
    }
}
