/*
 * Lets the user report a mistake in a note: the note id comes from the launching Intent, three
 * checkboxes add or remove error-type codes in typeList, and a text box holds a description capped
 * at 200 characters. The toolbar's right button checks the network and then reportWrongNote posts
 * id, text and types as a form through NoteService; a reply with error 0 closes the screen. A
 * global-layout listener on the outer layout scrolls it up once when the soft keyboard appears and
 * back to the top when it hides. initData must run before initMyView, since the checkbox listener
 * writes into typeList, which initData creates.
 */
package com.syrodex.acupoint.study.Activity;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrodex.acupoint.BaseActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.util.Utils;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ToastUtil;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportWrongNoteActivity extends BaseActivity {

    // 笔记id
    public static final String REPORT_WRONG_NOTE_ID = "report_wrong_note_id";
    // 记录是否滚动过了
    private boolean onceScroll = false;
    // 输入问题详情
    private EditText inputEdt;
    // 错误类型
    private CheckBox noteWrongCB, answerWrongCB, tipsWrongCB;
    // 记录提交建议
    private String mAdvice = "";
    // 记录笔记id
    private int noteId = 0;
    // 记录类型
    private ArrayList<String> typeList = null;
    // 输入字数提示
    private TextView inputNumberTipsTv;
    // 进度控件
    private ProgressDialog progressDialog;

    /**
     * Order matters: initData creates typeList before initMyView attaches the checkbox listeners
     * that write into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_wrong_note);

        initData();
        initMyToolBar();
        initMyView();

    }

    private void initData(){
        if(getIntent() != null){
            // Without the extra, noteId stays 0, and that 0 is what is later sent as note_id.
            noteId = getIntent().getIntExtra(REPORT_WRONG_NOTE_ID, 0);
            typeList = new ArrayList<String>();

        }
    }

    private void initMyToolBar(){
        setTitle(getString(R.string.report_wrong_note_title_text));
        getRightButton().setText(R.string.report_wrong_note_action_text);
        // Resource id 0 clears the button's background, so only its text shows.
        getRightButton().setBackgroundResource(0);

        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check runs before reportWrongNote, so no progress dialog is shown
                // while offline and none has to be dismissed.
                if(!MyApp.isNetworkConnected()){
                    ToastUtil.showMessage(ReportWrongNoteActivity.this, getString(R.string.report_no_network_text), Toast.LENGTH_SHORT);
                    return;
                }
                reportWrongNote();
            }
        });

        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportWrongNoteActivity.this.finish();
            }
        });
    }

    private void initMyView(){
        LinearLayout reportLayout = (LinearLayout) findViewById(R.id.report_wrong_note_layout);
        inputEdt = (EditText) findViewById(R.id.input_report_wrong_note_edittext);
        noteWrongCB = (CheckBox) findViewById(R.id.note_wrong_checkbox);
        answerWrongCB = (CheckBox) findViewById(R.id.answer_wrong_checkbox);
        tipsWrongCB = (CheckBox) findViewById(R.id.tips_wrong_checkbox);
        inputNumberTipsTv = (TextView) findViewById(R.id.input_report_text_number_tips);
        // The outer layout is the view that gets scrolled, and the EditText is the view it must
        // bring above the keyboard.
        controlKeyboardLayout(reportLayout, inputEdt);
        inputEdt.addTextChangedListener(mWatcher);

        noteWrongCB.setOnCheckedChangeListener(checkedChangeListener);
        answerWrongCB.setOnCheckedChangeListener(checkedChangeListener);
        tipsWrongCB.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Maps each checkbox to a type code: note "1", answer "2", tips "3". Unchecking removes that
     * string by equality, so the list keeps the order in which boxes were ticked; for example,
     * ticking tips and then note gives ["3","1"].
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()){
                case R.id.note_wrong_checkbox:
                    if(isChecked){
                        typeList.add("1");
                    }
                    else{
                        typeList.remove("1");
                    }
                    break;
                case R.id.answer_wrong_checkbox:
                    if(isChecked){
                        typeList.add("2");
                    }
                    else{
                        typeList.remove("2");
                    }
                    break;
                case R.id.tips_wrong_checkbox:
                    if(isChecked){
                        typeList.add("3");
                    }
                    else{
                        typeList.remove("3");
                    }
                    break;

            }
        }
    };

    private void controlKeyboardLayout(final View root, final View scrollToView) {
        try {
            root.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            Rect rect = new Rect();
                            // 获取root在窗体的可视区域
                            root.getWindowVisibleDisplayFrame(rect);
                            // 获取root在窗体的不可视区域高度(被遮挡的高度)
                            int rootInvisibleHeight = root.getRootView()
                                    .getHeight() - rect.bottom;
                            // 若不可视区域高度大于导航栏高度，则键盘显示
                            if (rootInvisibleHeight > Utils
                                    .getNavigationBarHeight(ReportWrongNoteActivity.this)) {
                                // onGlobalLayout fires many times while the keyboard stays up, and
                                // after the first scroll getLocationInWindow returns a shifted
                                // position; the flag makes the offset be computed and applied once
                                // per keyboard showing.
                                if (!onceScroll) {
                                    int[] location = new int[2];
                                    // 获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                                    scrollToView.getLocationInWindow(location);
                                    // 计算scrollToView下边缘超出可视区域的高度，
                                    // 再加上字数提示高度和20dp作为root需要滚动的距离
                                    int showheight = location[1]
                                            + scrollToView.getHeight()
                                            - rect.bottom;
                                    // Example: with the EditText top at y=900, its height 300 and
                                    // the visible bottom at 1000, showheight is 200; with a 40px
                                    // counter and 20dp = 60px at density 3, the layout scrolls to
                                    // 300.
                                    root.scrollTo(
                                            0,
                                            showheight
                                                    + (inputNumberTipsTv
                                                    .getHeight() + Utils
                                                    .dip2px(
                                                            ReportWrongNoteActivity.this,
                                                            20f)));
                                    onceScroll = true;
                                }
                            } else {
                                // 键盘隐藏
                                // 恢复root的位置，注意恢复位置是0，0
                                onceScroll = false;
                                root.scrollTo(0, 0);
                            }
                        }
                    });

        } catch (Exception e) {
            // If registering the listener throws, the exception is only printed and the form
            // simply does not move with the keyboard.
            e.printStackTrace();
        }
    }

    //实时监控edittext输入框文本变化
    TextWatcher mWatcher = new TextWatcher() {
        // Set in onTextChanged and read in afterTextChanged to test the new length.
        private CharSequence temp;// 变化后的文本
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(inputEdt != null){
                int textLen = s.length();
                // The counter is written before any trimming; inputEdt.setText below re-enters
                // this watcher, which then writes the trimmed length.
                inputNumberTipsTv.setText(textLen + "/200");
                // 光标开始位置
                selectionStart = inputEdt.getSelectionStart();
                // 光标结束位置
                selectionEnd = inputEdt.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed; for example,
                // typing a 201st character at the end gives delete(200, 201) and the text is back
                // to 200.
                if (temp.length() > 200) {
                    s.delete(selectionStart - 1, selectionEnd);
                    // The selection end is saved first because setText resets the cursor.
                    int tempSelection = selectionEnd;
                    inputEdt.setText(s);
                    inputEdt.setSelection(tempSelection);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    /**
     * The dialog is shown first, so the empty-text return, onResponse and onFailure each dismiss
     * it themselves.
     */
    private void reportWrongNote(){
        showProgressDialog();
        try {
            mAdvice = inputEdt.getText().toString();
            // Only the description is required; the error-type checkboxes may all be left empty.
            if(TextUtils.isEmpty(mAdvice)){
                dimissProgressDialog();
                ToastUtil.showMessage(this, getString(R.string.no_report_advice_text));
                return;
            }

            NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            bodyBuilder.add("note_id", String.valueOf(noteId));
            bodyBuilder.add("advice", mAdvice);
            // Each type becomes a repeated "type[]" field, so ticking note and tips sends
            // type[]=1&type[]=3; with no box ticked the field is left out.
            if(typeList != null && typeList.size() > 0){
                for(String type : typeList){
                    bodyBuilder.add("type[]", type);
                }
            }
            FormBody formBody = bodyBuilder.build();
            Call<String> call = service.reportWrongNote(formBody);
            // enqueue returns at once; the result arrives later in onResponse or onFailure.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dimissProgressDialog();
                    if(response != null && response.body() != null){
                        String strData = response.body().toString();
                        if(!TextUtils.isEmpty(strData)){
                            try {
                                JSONObject jsonObject = new JSONObject(strData);
                                // getInt throws JSONException when the "error" key is missing or
                                // not a number, which leads to the failure message in the catch
                                // below.
                                int error = jsonObject.getInt("error");
                                // Only error 0 shows success and closes the screen. Any other
                                // code, or a body that is not JSON, leaves the screen open with a
                                // failure message.
                                if(error == 0){
                                    ToastUtil.showMessage(ReportWrongNoteActivity.this, getString(R.string.report_wrong_note_success_text));
                                    finish();

                                }
                                else{
                                    ToastUtil.showMessage(ReportWrongNoteActivity.this, getString(R.string.report_wrong_note_failure_text));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showMessage(ReportWrongNoteActivity.this, getString(R.string.report_wrong_note_failure_text));
                            }
                        }

                    }
                    else{
                        ToastUtil.showMessage(ReportWrongNoteActivity.this, getString(R.string.report_wrong_note_failure_text));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures, such as a timeout, get the same failure message as a
                    // server error code.
                    dimissProgressDialog();
                    ToastUtil.showMessage(ReportWrongNoteActivity.this, getString(R.string.report_wrong_note_failure_text));
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Created on first use and then reused for every later submission.
     */
    private void showProgressDialog(){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    /**
     * The null check lets this run before the dialog has ever been created.
     */
    private void dimissProgressDialog(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

}
