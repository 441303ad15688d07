/*
 * Base activity that wraps each subclass layout in a shared frame with a title bar holding a back
 * button, a title and a right-hand menu button. setContentView inflates the frame, binds the bar
 * views, then places the subclass content in the content_base container; findViewById is narrowed
 * to that container. onClick handles the bar: back finishes the activity and menu clicks go to a
 * TitleBarListener. onResume and onPause report statistics either per activity or under an alias
 * supplied by an OnSubActivityListener. The other methods are toast, dialog, navigation and unit
 * helpers.
 */
package com.syrodex.acupoint;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.util.JDFStatService;

public class BaseActivity extends FragmentActivity implements OnClickListener {

    /**
     * Container for the subclass content; it is null until setContentView runs, so findViewById
     * and the title-bar setters must be called after that.
     */
    private LinearLayout mLayout;

    private RelativeLayout mTitleBar;
    private ImageButton mBack;
    private TextView mTitle;
    private Button mMenu;
    private LinearLayout linearLayout;
    private TitleBarListener titleBarListener;

    /**
     * Optional; when set and it returns a non-empty alias, statistics are reported by page name
     * instead of by activity.
     */
    private OnSubActivityListener onSubActivityListener;

    /**
     * Uses super.findViewById because the overridden findViewById searches only mLayout.
     */
    private void initView() {
        mLayout = (LinearLayout) super.findViewById(R.id.content_base);
        mTitleBar = (RelativeLayout) super.findViewById(R.id.title_bar);
        mBack = (ImageButton) super.findViewById(R.id.back);
        mTitle = (TextView) super.findViewById(R.id.title);
        mMenu = (Button) super.findViewById(R.id.right_button);
        mBack.setOnClickListener(this);
        mMenu.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause makes the same choice, so an alias that gets a start call also gets the matching
        // end call.
        if(onSubActivityListener != null){
            String pageName = onSubActivityListener.getAlias();
            if(!TextUtils.isEmpty(pageName)){
                JDFStatService.onPageStart(pageName);
            } else {
                JDFStatService.onResume(this);
            }
        } else{
            JDFStatService.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(onSubActivityListener != null){
            String pageName = onSubActivityListener.getAlias();
            if(!TextUtils.isEmpty(pageName)){
                JDFStatService.onPageEnd(pageName);
            } else {
                JDFStatService.onPause(this);
            }
        } else{
            JDFStatService.onPause(this);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for strings it cannot parse.
     */
    public void setTitleColor(String color) {
        mTitle.setTextColor(Color.parseColor(color));
    }

    public void setTitleBarBg(Drawable drawable) {
        mTitleBar.setBackground(drawable);
    }

    public void setTitleBarBgColor(int color) {
        mTitleBar.setBackgroundColor(color);
    }

    public void setTitleBarBg(int drawableId) {
        mTitleBar.setBackgroundResource(drawableId);
    }

    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    public void setMenuVisibility(int visibility) {
        mMenu.setVisibility(visibility);
    }

    public void setBackVisibility(int visibility) {
        mBack.setVisibility(visibility);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The shared frame becomes the window content first, initView binds the bar, and then the
        // caller's layout is inflated into mLayout with attachToRoot set to true.
        super.setContentView(R.layout.activity_acu_base);
        initView();
        LayoutInflater.from(this).inflate(layoutResID, mLayout, true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.activity_acu_base);
        initView();
        // A view passed in directly fills the container in both directions.
        mLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Lookups are limited to the content container; calling this before setContentView throws
        // a NullPointerException because mLayout is still null.
        return mLayout.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.right_button) {
            // Menu clicks are ignored until setTitleBarListener has been called.
            if (titleBarListener != null) titleBarListener.menuCilck(v);
        }
    }

    /**
     * 设置监听，显示menu
     */
    public void setTitleBarListener(TitleBarListener titleBarListener) {
        mMenu.setVisibility(View.VISIBLE);
        this.titleBarListener = titleBarListener;
    }

    public interface TitleBarListener {
        public void menuCilck(View view);
    }

    /**
     * 简单的弹出提示框（短时间）
     */
    protected void mToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 简单的弹出提示框（短时间）
     */
    protected void mToast(int content) {
        mToast(getString(content));
    }

    /**
     * 普通跳转
     *
     * @param target 目标Activity
     * @param data   传递参数
     */
    protected void jumpIntent(Class<?> target, Bundle data) {
        Intent intent = new Intent(this, target);
        // Data is stored under the "bundle" extra key, so the target reads it with
        // getBundleExtra("bundle").
        if (data != null)
            intent.putExtra("bundle", data);
        startActivity(intent);
    }

    /**
     * 以requestCode -1 跳转
     *
     * @param target 目标Activity
     * @param data   传递参数
     */
    protected void jumpIntentForResult(Class<?> target, Bundle data) {
        Intent intent = new Intent(this, target);
        if (data != null) {
            intent.putExtra("bundle", data);
        }
        // A negative request code means no result is delivered to onActivityResult, so in practice
        // this works like jumpIntent.
        startActivityForResult(intent, -1);
    }

    /**
     * @return 获取menu按钮对象
     */
    protected Button getRightButton() {
        // Calling this getter also makes the menu button visible.
        mMenu.setVisibility(View.VISIBLE);
        return mMenu;
    }

    /**
     * @return 获取返回按钮
     */
    protected View getBackButton() {
        return mBack;
    }

    protected LinearLayout getLinearLayout() {
        linearLayout.setVisibility(View.VISIBLE);
        return linearLayout;
    }

    protected RelativeLayout getTitleBar() {
        return mTitleBar;
    }

    public void showDialog(String msg, OnClickListener onSureListener) {
        // Title and button labels fall back to their defaults, and cancel gets a listener that
        // does nothing itself.
        showDialog(null, msg, null, null, onSureListener, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void showDialog(String title, String msg, String sure, String cancel, OnClickListener onSureListener, OnClickListener onCancelListener) {
        MyAlertDialog dialog = new MyAlertDialog(this).builder();
        // An empty or null title or button label falls back to a string resource; a null message
        // becomes an empty string.
        dialog.setTitle(TextUtils.isEmpty(title) ? getString(R.string.dialog_tips) : title);
        dialog.setMsg(msg == null ? "" : msg);
        if (TextUtils.isEmpty(sure)) {
            sure = getString(R.string.dialog_confirm);
        }
        if (TextUtils.isEmpty(cancel)) {
            cancel = getString(R.string.dialog_cancel);
        }
        dialog.setPositiveButton(sure, onSureListener);
        dialog.setNegativeButton(cancel, onCancelListener);
        dialog.show();
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token identifies this window, so no reference to the focused view is
        // needed.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * dp转px
     */
    public int dp2px(float dp){
        final float scale = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置子页面活动监听器
     */
    protected void setOnSubActivityListener(OnSubActivityListener onSubActivityListener) {
        // Must be set before onResume runs if the alias is to be used on the first resume.
        this.onSubActivityListener = onSubActivityListener;
    }

    /**
     * 子页面lifecycle监听器,为了获取当前子页面名称
     */
    protected interface OnSubActivityListener {
        /**
         * Name used for page-level statistics; an empty or null value falls back to activity-level
         * reporting.
         */
        String getAlias();
    }

	public Context getContext(){
		return this;
	}
}
