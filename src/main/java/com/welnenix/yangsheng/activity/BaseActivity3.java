/*
 * Supplies a base activity whose layout places a TitleBar above a content frame; the title bar's
 * back view finishes the activity. A subclass's setContentView call inflates its layout into that
 * frame. Helpers set the title, hide the soft keyboard and build MyAlertDialog prompts, including
 * one with a text field whose trimmed text goes to an EditDialogClickListener. All helpers depend
 * on the views and input manager obtained in onCreate.
 */
package com.welnenix.yangsheng.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.interfaces.EditDialogClickListener;
import com.welnenix.yangsheng.view.TitleBar;

/**
 * 描述: 基类Activity，添加和标题栏相关的代码操作
 * 
 */
public abstract  class BaseActivity3 extends FragmentActivity {

    /**
     * Created in onCreate with no looper argument, so it binds to the thread running onCreate,
     * which for an activity is the main thread.
     */
    protected Handler handler;
    private InputMethodManager inputManager;
    /** 标题栏 */
    private TitleBar mTitleBar;
    /** 内容区域 */
    private FrameLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses super because this class's setContentView is redirected into the content frame,
        // which does not exist until this layout is set.
        super.setContentView(R.layout.activity_base3);
        handler = new Handler();
        // Both lookups must follow the layout call above; before it they would return null.
        mTitleBar = (TitleBar) this
                .findViewById(R.id.title_bar_ys);
        // Get content view instance.
        mContentLayout = (FrameLayout) this
                .findViewById(R.id.content_layout);

        mTitleBar.getBackView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	BaseActivity3.this.finish();
            }
        });
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化内容界面
     * 
     * @param layoutResID
     *            资源ID
     */
    public void initializeContentView(int layoutResID) {
        // Each call adds another child without removing earlier ones, so calling it twice stacks
        // two layouts in the frame.
        View view = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                layoutResID, null);
        mContentLayout.addView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // 不允许直接调用setContentView
        initializeContentView(layoutResID);
    }

    /**
     * 显示标题栏
     */
    public void showTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleBar() {

        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 获取通用标题栏引用
     * 
     * @return
     */
    protected TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * 设置通用标题栏title
     * 
     * @param title
     */
    protected void setCommonTitle(String title) {
        // A null or empty title hides the title text; any other value shows it.
        getTitleBar().showTitle(!TextUtils.isEmpty(title), title);
    }

    /**
     * 设置通用标题栏title
     *
     */
    protected void setCommonTitle(int title) {
        setCommonTitle(getString(title));
    }
    
    /**
     * 获取YANGShengApp
     *
     * @return
     */
    protected MyApp getYangshengApp(){
        // The cast throws ClassCastException if the application object is not a MyApp.
        return (MyApp) getApplicationContext();
    }

    /**
     * Activity中隐藏键盘
     */
    protected void hideKeyboard() {
        // Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN. It also
        // does nothing when no view has focus, since hiding needs the focused view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses a fixed delete-reminder title. The cancel listener has an empty body, so only the
     * confirm listener runs caller code.
     */
    protected void showDialog(String msg, View.OnClickListener listener) {
        MyAlertDialog myDialog = new MyAlertDialog(this).builder();
        myDialog.setTitle(getString(R.string.delete_remind));
        myDialog.setMsg(msg);
        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        myDialog.setPositiveButton(getString(R.string.confirm), listener);
        myDialog.show();
    }
    protected void showEditDialog(int maxLength, String title, String hint, final EditDialogClickListener listener) {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.layout_edittext, null);

        MyAlertDialog myDialog = new MyAlertDialog(this).builder();
        myDialog.setTitle(title);
        myDialog.setView(contentView);
        final EditText editText = (EditText) contentView.findViewById(R.id.edit_content);
        editText.setHint(hint);
        // A maxLength of zero or less leaves input unlimited; for example, 20 installs a
        // LengthFilter that caps the text at 20 characters.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength)});
        }
        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener is allowed; both buttons then run no caller code.
                        if (listener != null) {
                            listener.onCancelClick(v);
                        }
                    }
                });
        myDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Whitespace is trimmed, so an input of "  abc " arrives as "abc" and
                    // all-space input arrives as an empty string.
                    String text = editText.getText().toString().trim();
                    listener.onConfirmClick(v, text);
                }
            }
        });

        myDialog.show();
    }
    
    public void mToast(String tips) {
    	Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }
    
    public void mToast(int stips) {
    	// Resolves the string resource, then delegates; an unknown id makes getString throw
    	// Resources.NotFoundException.
    	mToast(getString(stips));
    }
}
