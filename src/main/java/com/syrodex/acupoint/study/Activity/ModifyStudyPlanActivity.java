/*
 * Lets the user pick which acupoint deck to study (one of three common levels or a personal deck)
 * and how many items to study per day, then saves the choice locally and uploads it. The stored
 * configuration is loaded into the fields on create, each tap updates both the highlighted layouts
 * and the pending fields, and the same stored configuration is read again on save or back to
 * decide whether anything changed. Saving writes through DeckDao, sets a flag via ConfigUtil for
 * the study screen, and sends one or two JSON requests whose callbacks close the progress dialog
 * and, on success, the screen.
 */
package com.syrodex.acupoint.study.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrodex.acupoint.BaseActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.View.CustomFrequencyDialog;
import com.syrodex.acupoint.study.beans.Deck;
import com.syrodex.acupoint.study.beans.DeckConfiguration;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyStudyPlanActivity extends BaseActivity {
    /**
     * Request code for the custom-acupoint editor; onActivityResult only reads the result extra
     * when this code comes back with RESULT_OK.
     */
    private static int REQUEST_CODE_CUSTOM_ACUPOINT = 0x288;

    private LinearLayout primaryAcupointLayout;
    private LinearLayout intermediateAcupointLayout;
    private LinearLayout advancedAcupointLayout;
    private LinearLayout customAcupointLayout;
    private TextView modifyCustomAcupointTips;

    private LinearLayout quickStudyLayout;
    private LinearLayout strengthenStudyLayout;
    private LinearLayout crazyStudyLayout;
    private LinearLayout customFrequencyLayout;

    private LinearLayout quickStudySelectedLayout;
    private LinearLayout strengthenStudySelectedLayout;
    private LinearLayout crazyStudySelectedLayout;
    private LinearLayout customFrequencySelectedLayout;
    private TextView customFrequencyInfo;

    private ProgressDialog progressDialog;

    /**
     * Pending choices, seeded from the stored config in initData and changed by taps; save and
     * isChange compare them with what DeckDao currently holds.
     */
    private int mStudyStrength = 0;
    private int mStudyStrengthDay = 0;
    private int mDeckID = 0;
    private String mDeckName = null;
    private int mDeckLevel = 0;
    private DeckDao mDeckDao = null;
    /**
     * Set when the custom-acupoint editor reports a save; it makes isChange true and forces a save
     * even if deck and frequency are unchanged.
     */
    private boolean customAcupointResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initMyView, because the view setup reads the deck level, name,
        // strength and daily count that initData loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_study_plan);

        initData();
        initSaveBtn();
        initMyView();
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes raise a confirm dialog instead of leaving; the toolbar back button in
        // initSaveBtn uses the same check.
        if (isChange())
            showMyAlertDialog();
        else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode &&
                requestCode == REQUEST_CODE_CUSTOM_ACUPOINT) {
            // A missing extra reads as false, so the flag stays off unless the editor explicitly
            // returns true.
            if (data != null)
                customAcupointResult = data.getBooleanExtra("custom_acupoint_save_result", false);
        }
    }

    private void initData() {
        mDeckDao = new DeckDao(this);
        // The array is read by position: 0 deck id, 1 deck level, 2 study strength, 3 daily count.
        int[] deck_config = mDeckDao.getUsingDeckConfig();
        mDeckID = deck_config[0];
        mDeckLevel = deck_config[1];
        mStudyStrength = deck_config[2];
        mStudyStrengthDay = deck_config[3];
        mDeckName = mDeckDao.getDeckNameByID(mDeckID);
    }

    private void initMyView() {
        primaryAcupointLayout = (LinearLayout) findViewById(R.id.primary_acupoint_layout);
        intermediateAcupointLayout = (LinearLayout) findViewById(R.id.intermediate_acupoint_layout);
        advancedAcupointLayout = (LinearLayout) findViewById(R.id.advanced_acupoint_layout);
        customAcupointLayout = (LinearLayout) findViewById(R.id.custom_acupoint_layout);
        modifyCustomAcupointTips = (TextView) findViewById(R.id.modify_custom_acupoint_tips);

        quickStudyLayout = (LinearLayout) findViewById(R.id.quick_study_layout);
        strengthenStudyLayout = (LinearLayout) findViewById(R.id.strengthen_study_layout);
        crazyStudyLayout = (LinearLayout) findViewById(R.id.crazy_study_layout);
        customFrequencyLayout = (LinearLayout) findViewById(R.id.custom_frequency_layout);

        quickStudySelectedLayout = (LinearLayout) findViewById(R.id.quick_study_selected_layout);
        strengthenStudySelectedLayout = (LinearLayout) findViewById(R.id.strengthen_study_selected_layout);
        crazyStudySelectedLayout = (LinearLayout) findViewById(R.id.crazy_study_selected_layout);
        customFrequencySelectedLayout = (LinearLayout) findViewById(R.id.custom_frequency_selected_layout);

        customFrequencyInfo = (TextView) findViewById(R.id.custom_frequency_info);
        // A stored daily count of 0 shows the generic prompt instead of a number. For a preset
        // strength this text is reset to the prompt again by showFrequencyUI just below.
        if (mStudyStrengthDay == 0) {
            customFrequencyInfo.setText(R.string.custom_frequency_info_text);
        } else {
            customFrequencyInfo.setText(String.
                    format(getApplicationContext().
                            getString(R.string.strength_num_everyday_text), mStudyStrengthDay));
        }

        // Restores the selection highlights from the loaded config before any listener is
        // attached, so initial state does not pass through onClick.
        showAcupointUI(mDeckLevel, mDeckName);
        showFrequencyUI(mStudyStrength);

        primaryAcupointLayout.setOnClickListener(this);
        intermediateAcupointLayout.setOnClickListener(this);
        advancedAcupointLayout.setOnClickListener(this);
        customAcupointLayout.setOnClickListener(this);

        quickStudyLayout.setOnClickListener(this);
        strengthenStudyLayout.setOnClickListener(this);
        crazyStudyLayout.setOnClickListener(this);
        customFrequencyLayout.setOnClickListener(this);

        // The tip button opens the custom-acupoint editor directly and skips the network check in
        // onClick.
        modifyCustomAcupointTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToModifyCustomAcupointActivity();
            }
        });
    }

    /**
     * Shared handler for the eight selectable layouts. While offline the tap shows a toast and
     * changes neither the highlight nor the pending data; otherwise the UI is updated first and
     * then the fields.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!MyApp.isNetworkConnected()) {
            ToastUtil.showMessage(this, R.string.has_no_network, Toast.LENGTH_SHORT);
            return;
        }

        setLayoutStatue(v.getId());
        setStudyData(v.getId());
    }

    private void initSaveBtn() {
        // Turns the base class's right toolbar button into a text-only save button; saving also
        // requires a network connection, because it ends in upload requests.
        getRightButton().setText(R.string.save_btn_text);
        getRightButton().setBackgroundResource(0);
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApp.isNetworkConnected()) {
                    ToastUtil.showMessage(getContext(), R.string.has_no_network, Toast.LENGTH_SHORT);
                    return;
                }
                saveUserStudyPlan();
            }
        });
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChange())
                    showMyAlertDialog();
                else
                    finish();
            }
        });
    }

    /**
     * Works in two passes: the first switch clears every item in the tapped item's group (deck or
     * frequency), the second highlights just the tapped one. An id outside both groups matches
     * neither switch and changes nothing.
     */
    private void setLayoutStatue(int id) {
        switch (id) {
            case R.id.primary_acupoint_layout:
            case R.id.intermediate_acupoint_layout:
            case R.id.advanced_acupoint_layout:
            case R.id.custom_acupoint_layout:
                primaryAcupointLayout.setSelected(false);
                intermediateAcupointLayout.setSelected(false);
                advancedAcupointLayout.setSelected(false);
                customAcupointLayout.setSelected(false);

                // Leaving the custom deck hides and disables the modify button, so the editor can
                // only be opened while the personal deck is selected.
                modifyCustomAcupointTips.setBackgroundResource(0);
                modifyCustomAcupointTips.setVisibility(View.INVISIBLE);
                modifyCustomAcupointTips.setEnabled(false);
                break;
            case R.id.quick_study_layout:
            case R.id.strengthen_study_layout:
            case R.id.crazy_study_layout:
            case R.id.custom_frequency_layout:
                quickStudyLayout.setSelected(false);
                strengthenStudyLayout.setSelected(false);
                crazyStudyLayout.setSelected(false);
                customFrequencyLayout.setSelected(false);

                quickStudySelectedLayout.setVisibility(View.INVISIBLE);
                strengthenStudySelectedLayout.setVisibility(View.INVISIBLE);
                crazyStudySelectedLayout.setVisibility(View.INVISIBLE);
                customFrequencySelectedLayout.setVisibility(View.INVISIBLE);
                break;
        }

        switch (id) {
            case R.id.primary_acupoint_layout:
                primaryAcupointLayout.setSelected(true);
                break;
            case R.id.intermediate_acupoint_layout:
                intermediateAcupointLayout.setSelected(true);
                break;
            case R.id.advanced_acupoint_layout:
                advancedAcupointLayout.setSelected(true);
                break;
            case R.id.custom_acupoint_layout:
                customAcupointLayout.setSelected(true);
                modifyCustomAcupointTips.setBackgroundResource(R.drawable.btn_modify_green_2);
                modifyCustomAcupointTips.setVisibility(View.VISIBLE);
                modifyCustomAcupointTips.setEnabled(true);
                break;
            case R.id.quick_study_layout:
                quickStudyLayout.setSelected(true);
                quickStudySelectedLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.strengthen_study_layout:
                strengthenStudyLayout.setSelected(true);
                strengthenStudySelectedLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.crazy_study_layout:
                crazyStudyLayout.setSelected(true);
                crazyStudySelectedLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.custom_frequency_layout:
                customFrequencyLayout.setSelected(true);
                customFrequencySelectedLayout.setVisibility(View.VISIBLE);
                // Custom frequency is highlighted at once, but the pending strength only changes
                // when the dialog's confirm callback runs.
                showCustomFrequencyDialog();
                break;
        }
    }

    /**
     * Deck taps set a level and deck name and then reload that deck's own stored frequency; preset
     * frequency taps set strength and daily count as a pair. Custom frequency has no case here
     * because the dialog callback sets it.
     */
    private void setStudyData(int id) {
        switch (id) {
            case R.id.primary_acupoint_layout:
                // Levels 1 to 3 all use the common deck name and are told apart only by level; the
                // personal deck uses level 0 and its own name.
                mDeckLevel = 1;
                mDeckName = getString(R.string.text_common_deck_name);
                // Switching decks replaces any frequency picked before it with the new deck's
                // stored one, so a frequency should be chosen after the deck.
                updateDeckStrength();
                break;
            case R.id.intermediate_acupoint_layout:
                mDeckLevel = 2;
                mDeckName = getString(R.string.text_common_deck_name);
                updateDeckStrength();
                break;
            case R.id.advanced_acupoint_layout:
                mDeckLevel = 3;
                mDeckName = getString(R.string.text_common_deck_name);
                updateDeckStrength();
                break;
            case R.id.custom_acupoint_layout:
                mDeckLevel = 0;
                mDeckName = getString(R.string.text_my_deck_name);
                updateDeckStrength();
                break;

            case R.id.quick_study_layout:
                mStudyStrength = DeckConfiguration.STUDY_STRENGTH_FAST;
                mStudyStrengthDay = DeckConfiguration.STUDY_STRENGTH_FAST_TIMES;
                break;
            case R.id.strengthen_study_layout:
                mStudyStrength = DeckConfiguration.STUDY_STRENGTH_REINFORCE;
                mStudyStrengthDay = DeckConfiguration.STUDY_STRENGTH_REINFORCE_TIMES;
                break;
            case R.id.crazy_study_layout:
                mStudyStrength = DeckConfiguration.STUDY_STRENGTH_CRAZY;
                mStudyStrengthDay = DeckConfiguration.STUDY_STRENGTH_CRAZY_TIMES;
                break;
        }
    }

    private void showCustomFrequencyDialog() {
        // The dialog starts at 5 unless the current strength is already custom; for example, a
        // custom plan of 8 a day opens at 8, while a fast preset opens at 5.
        int selectedNum = 5;
        if (mStudyStrength == DeckConfiguration.STUDY_STRENGTH_CUSTOM)
            selectedNum = mStudyStrengthDay;
        CustomFrequencyDialog customFrequencyDialog = new CustomFrequencyDialog(this, selectedNum);
        customFrequencyDialog.setOnClickListener(new CustomFrequencyDialog.OnClickListener() {
            @Override
            public void onClick(int selectedNum) {
                // Confirming always switches to custom strength, whatever preset was active, and
                // updates the info text with the chosen count.
                mStudyStrength = DeckConfiguration.STUDY_STRENGTH_CUSTOM;
                mStudyStrengthDay = selectedNum;

                customFrequencyInfo.setText(String.format(getApplicationContext().
                        getString(R.string.strength_num_everyday_text), mStudyStrengthDay));
            }
        });
        customFrequencyDialog.show();
    }

    private void goToModifyCustomAcupointActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ModifyCustomAcupointActivity.class);
        // The editor receives the deck id as last resolved, which is the stored deck or the one
        // set by the latest deck tap.
        intent.putExtra("my_study_deck_id", mDeckID);
        startActivityForResult(intent, REQUEST_CODE_CUSTOM_ACUPOINT);
    }

    /**
     * Resolves the deck id from the pending name and level, loads that deck's stored strength and
     * daily count into the pending fields, and refreshes only the frequency highlights.
     */
    private void updateDeckStrength() {
        DeckDao deckDao = new DeckDao(this);
        int deckID = deckDao.getDeckIDByNameAndLevel(mDeckName, mDeckLevel);
        mDeckID = deckID;
        mStudyStrength = deckDao.getDeckStudyStrength(deckID);
        mStudyStrengthDay = updateDeckStrengthDay(deckID, mStudyStrength);
        showFrequencyUI(mStudyStrength);
    }

    /**
     * Preset strengths map to their fixed daily counts from DeckConfiguration; any other strength,
     * including custom, reads the count stored for that deck.
     */
    private int updateDeckStrengthDay(int deckID, int strength) {
        DeckDao deckDao = new DeckDao(this);
        int day;
        switch (strength) {
            case DeckConfiguration.STUDY_STRENGTH_FAST:
                day = DeckConfiguration.STUDY_STRENGTH_FAST_TIMES;
                break;
            case DeckConfiguration.STUDY_STRENGTH_REINFORCE:
                day = DeckConfiguration.STUDY_STRENGTH_REINFORCE_TIMES;
                break;
            case DeckConfiguration.STUDY_STRENGTH_CRAZY:
                day = DeckConfiguration.STUDY_STRENGTH_CRAZY_TIMES;
                break;
            default:
                day = deckDao.getDeckStudyStrengthDay(deckID);
                break;
        }
        return day;
    }

    /**
     * Clears every frequency highlight and then marks the one matching the strength. Presets reset
     * the info text to the generic prompt, custom shows the pending daily count, and an unknown
     * value highlights the reinforce option without changing the pending strength.
     */
    private void showFrequencyUI(int strength) {
        try {
            quickStudyLayout.setSelected(false);
            strengthenStudyLayout.setSelected(false);
            crazyStudyLayout.setSelected(false);
            customFrequencyLayout.setSelected(false);

            quickStudySelectedLayout.setVisibility(View.INVISIBLE);
            strengthenStudySelectedLayout.setVisibility(View.INVISIBLE);
            crazyStudySelectedLayout.setVisibility(View.INVISIBLE);
            customFrequencySelectedLayout.setVisibility(View.INVISIBLE);

            switch (strength) {
                case DeckConfiguration.STUDY_STRENGTH_FAST:
                    quickStudyLayout.setSelected(true);
                    quickStudySelectedLayout.setVisibility(View.VISIBLE);
                    customFrequencyInfo.setText(getString(R.string.custom_frequency_info_text));
                    break;
                case DeckConfiguration.STUDY_STRENGTH_REINFORCE:
                    strengthenStudyLayout.setSelected(true);
                    strengthenStudySelectedLayout.setVisibility(View.VISIBLE);
                    customFrequencyInfo.setText(getString(R.string.custom_frequency_info_text));
                    break;
                case DeckConfiguration.STUDY_STRENGTH_CRAZY:
                    crazyStudyLayout.setSelected(true);
                    crazyStudySelectedLayout.setVisibility(View.VISIBLE);
                    customFrequencyInfo.setText(getString(R.string.custom_frequency_info_text));
                    break;
                case DeckConfiguration.STUDY_STRENGTH_CUSTOM:
                    customFrequencyLayout.setSelected(true);
                    customFrequencySelectedLayout.setVisibility(View.VISIBLE);
                    customFrequencyInfo.setText(String.format(getApplicationContext().
                            getString(R.string.strength_num_everyday_text), mStudyStrengthDay));
                    break;
                default:
                    strengthenStudyLayout.setSelected(true);
                    strengthenStudySelectedLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching the personal deck name takes priority over the level; otherwise levels 1 to 3 pick
     * a common level, and any other level leaves all four deck items unselected.
     */
    private void showAcupointUI(int deckLevel, String DeckName) {
        try {
        primaryAcupointLayout.setSelected(false);
        intermediateAcupointLayout.setSelected(false);
        advancedAcupointLayout.setSelected(false);
        customAcupointLayout.setSelected(false);

        modifyCustomAcupointTips.setVisibility(View.INVISIBLE);
        modifyCustomAcupointTips.setEnabled(false);

        if (getString(R.string.text_my_deck_name).equals(DeckName)) {
            customAcupointLayout.setSelected(true);
            modifyCustomAcupointTips.setVisibility(View.VISIBLE);
            modifyCustomAcupointTips.setEnabled(true);
        } else {
            switch (deckLevel) {
                case 1:
                    primaryAcupointLayout.setSelected(true);
                    break;
                case 2:
                    intermediateAcupointLayout.setSelected(true);
                    break;
                case 3:
                    advancedAcupointLayout.setSelected(true);
                    break;
            }
        }

        // The modify button's background follows the custom deck's selected state that was just
        // set, so it gets the green style only while the personal deck is selected.
        if (!customAcupointLayout.isSelected()) {
            modifyCustomAcupointTips.setBackgroundResource(0);
        } else {
            modifyCustomAcupointTips.setBackgroundResource(R.drawable.btn_modify_green_2);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存学习计划
    private void saveUserStudyPlan() {
        // Re-reads the stored config instead of trusting the fields, so the comparison is always
        // against what is actually saved.
        showProgressDialog();

        if (mDeckDao == null)
            mDeckDao = new DeckDao(this);
        int[] deckConfig = mDeckDao.getUsingDeckConfig();
        int m_deck_ID = deckConfig[0];
        int m_old_studyStrength = deckConfig[2];
        int m_old_studyStrengthDay = deckConfig[3];

        String deck_name = mDeckDao.getDeckNameByID(m_deck_ID);

        // The pending deck id is resolved again from name and level, so the saved id matches the
        // latest deck selection.
        mDeckID = mDeckDao.getDeckIDByNameAndLevel(mDeckName, mDeckLevel);

        if (mDeckID != m_deck_ID ||
                m_old_studyStrength != mStudyStrength ||
                m_old_studyStrengthDay != mStudyStrengthDay ||
                customAcupointResult ) {
            // The local save comes before the uploads, so uploadStudyDeckConfig reads the updated
            // deck rows.
            mDeckDao.saveNewDeckInfo(mDeckID, m_deck_ID, mStudyStrength, mStudyStrengthDay);
            ConfigUtil.setUpdateStudyFragment(this, true);

            // When the deck changed, both the previous and the new deck are uploaded, each to the
            // endpoint chosen by whether its name is the personal deck name; otherwise only the
            // current deck is sent.
            if (mDeckID != m_deck_ID) {
                uploadStudyDeckConfig(deck_name.equals(getString(R.string.text_my_deck_name)), m_deck_ID);
                uploadStudyDeckConfig(mDeckName.equals(getString(R.string.text_my_deck_name)), mDeckID);
            } else {
                uploadStudyDeckConfig(deck_name.equals(getString(R.string.text_my_deck_name)), mDeckID);
            }
        } else {
            // With nothing to save, no request is made, and the dialog shown above is dismissed
            // here before finishing.
            dimissProgressDialog();
            finish();
        }

    }

    /**
     * Returns true when the pending deck, strength or daily count differs from the stored config,
     * or when the custom-acupoint editor reported a save. It also updates mDeckID from the pending
     * name and level.
     */
    private boolean isChange() {
        if (mDeckDao == null)
            mDeckDao = new DeckDao(this);
        int[] userConfig = mDeckDao.getUsingDeckConfig();
        int m_deckID = userConfig[0];
        int m_studyStrength = userConfig[2];
        int m_studyStrengthDay = userConfig[3];

        mDeckID = mDeckDao.getDeckIDByNameAndLevel(mDeckName, mDeckLevel);

        if (mDeckID != m_deckID ||
                m_studyStrength != mStudyStrength ||
                m_studyStrengthDay != mStudyStrengthDay ||
                customAcupointResult) {
            return true;
        }
        return false;
    }

    private void showMyAlertDialog() {
        MyAlertDialog myAlertDialog = new MyAlertDialog(this).builder();
        myAlertDialog.setTitle(getString(R.string.change_study_config_dialog_title));
        myAlertDialog.setMsg(getString(R.string.change_study_config_dialog_msg));
        // The negative choice leaves without saving; the positive one runs the full save, which
        // finishes the screen itself when done.
        myAlertDialog.setNegativeButton(getString(R.string.change_study_config_dialog_negative), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myAlertDialog.setPositiveButton(getString(R.string.change_study_config_dialog_positive), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserStudyPlan();
            }
        });
        myAlertDialog.show();
    }

    /**
     * 上传学习方案设置
     */
    public void uploadStudyDeckConfig(boolean isPrivate, int deckId) {
        final Deck myDeck = new DeckDao(getApplicationContext()).getDeckByID(deckId);
        if (myDeck == null)
            return;
        NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String configStr = toConfigJson(isPrivate, myDeck);
        RequestBody body = RequestBody.create(JSON, configStr);
        Call<String> call;
        if (isPrivate) {
            call = service.updatePersonalStudyConfig(body);
        } else {
            call = service.updateCommonStudyConfig(body);
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dimissProgressDialog();
                if (!response.isSuccessful()) {
                    ToastUtil.showMessage(ModifyStudyPlanActivity.this, getString(R.string.save_failure_text));
                    return;
                }
                ToastUtil.showMessage(ModifyStudyPlanActivity.this, getString(R.string.save_success_text));
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dimissProgressDialog();
                ToastUtil.showMessage(ModifyStudyPlanActivity.this, getString(R.string.save_failure_text));
            }
        });
    }

    /**
     * Every value is sent as a string. A personal deck is keyed by "id" plus "mod", a common deck
     * by "deck_id"; the remaining fields are the same for both. A null deck gives "{}".
     */
    private String toConfigJson(boolean isPrivate, Deck deck) {
        JSONObject jsObj = new JSONObject();
        try {
            if (deck != null) {
                if (isPrivate) {
                    jsObj.put("id", String.valueOf(deck.getId()));//配置标识
                    jsObj.put("mod", String.valueOf(deck.getMod()));
                } else {
                    jsObj.put("deck_id", String.valueOf(deck.getId()));//卡组标识
                }
                jsObj.put("status", String.valueOf(deck.getStatus()));//状态
                jsObj.put("strength", String.valueOf(deck.getStrength()));//强度
                jsObj.put("strength_day", String.valueOf(deck.getStrengthDay()));//强度日
                jsObj.put("mod_time", String.valueOf(deck.getModTime()));//修改时间
                jsObj.put("max_size", String.valueOf(deck.getMaxSize()));//卡组最大学习数量
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj.toString();
    }

    /**
     * Created lazily and reused, so repeated saves show the same dialog instance.
     */
    private void showProgressDialog() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.show();
    }

    /**
     * A dismiss before any dialog exists does nothing.
     */
    private void dimissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
