/*
 * Base activity that wraps each screen's content in one shared layout, a toolbar above a container
 * frame, and manages toolbar and status-bar coloring. onCreate installs that layout, can lock
 * portrait, then initBaseView finds the toolbar and container and inserts the subclass content.
 * Title and right-hand actions are added as child views of the toolbar, and the navigation click
 * runs a custom listener or finishes the activity. onResume applies a default green gradient
 * unless a solid, gradient or transparent style was chosen. mToolbar is set only during onCreate,
 * so toolbar methods need super.onCreate to have run first.
 */
package com.welnenix.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.welnenix.common.R;
import com.welnenix.common.utils.AppUtils;
import com.welnenix.common.utils.StatusBarUtil;

public abstract class BaseCompatActivity extends AppCompatActivity {

    protected Toolbar mToolbar;
    protected FrameLayout mContainerLayout;
    /**
     * getClass gives the runtime subclass, so each screen gets its own tag.
     */
    protected String TAG = this.getClass().getSimpleName();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, normally
     * the main thread.
     */
    protected Handler mHandler = new Handler();
    private View containerView;
    private AppCompatTextView titleText;
    private int titleTextColor;
    /**
     * statusBarSolid, statusBarGradient and statusBarTransparent record which style was chosen so
     * onResume keeps it; a solid color of 0 cannot be told apart from none, so
     * setStatusBarColor(0) is replaced by the default gradient on the next resume.
     */
    private int statusBarSolid = 0;
    private int[] statusBarGradient;
    private boolean statusBarTransparent;
    private View.OnClickListener navigationClickListenerListener;
    /**
     * Runs a listener set through setToolbarNavigationOnClickListener if there is one, otherwise
     * closes the screen.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (navigationClickListenerListener != null) {
                navigationClickListenerListener.onClick(v);
            } else {
                finish();
            }
        }
    };

    protected boolean isForcePortrait(){
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_base_compat);
        // isForcePortrait returns true here, so every screen is locked to portrait unless a
        // subclass overrides it.
        if(isForcePortrait()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initBaseView();
    }

    protected abstract View getContentView();

    protected abstract int getContentViewId();

    /**
     * Null or empty text does nothing and leaves any earlier title. The single title view is
     * reused, and its limit is raised from 8 to 10 ems here.
     */
    protected void setToolbarTitleCenter(CharSequence text){
        if(mToolbar == null) return;
        if(!TextUtils.isEmpty(text)){
            AppCompatTextView titleTextView = createTitleView();
            titleTextView.setMaxLines(1);
            titleTextView.setMaxEms(10);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            titleTextView.setText(text);
        }
    }

    /**
     * Each call adds one more view. The color is read when the view is made, so
     * setToolbarTitleTextColor must come first to affect it, and white is used while the color is
     * still 0.
     */
    protected TextView addRightText(CharSequence text, final View.OnClickListener listener){
        AppCompatTextView textView =  new AppCompatTextView(getContext());
        textView.setText(text);
        textView.setTextColor(titleTextColor == 0 ? Color.WHITE : titleTextColor);
        textView.setTextSize(16);
        if(listener != null){
            textView.setOnClickListener(listener);
        }
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.setMarginEnd(dp2px(20));
        mToolbar.addView(textView, params);
        return textView;
    }

    protected ImageView addRightImage(int resId, final View.OnClickListener listener){
        AppCompatImageView image =  new AppCompatImageView(getContext());
        image.setImageResource(resId);
        if(listener != null){
            image.setOnClickListener(listener);
        }
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.setMarginEnd(dp2px(20));
        mToolbar.addView(image, params);
        return image;
    }

    /**
     * Creates the centered title view on first use and returns the same one afterwards.
     */
    private AppCompatTextView createTitleView() {
        if(titleText == null){
            titleText = new AppCompatTextView(getContext());
            titleText.setTextColor(titleTextColor == 0 ? Color.WHITE : titleTextColor);
            titleText.setTextSize(20);
            titleText.setMaxLines(1);
            titleText.setMaxEms(8);
            // valueOf("END") yields the same constant as TruncateAt.END.
            titleText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mToolbar.addView(titleText, params);
        }
        return titleText;
    }

    public void setToolbarTitle(CharSequence toolbarTitle){
        if(toolbarTitle != null){
            setToolbarTitleCenter(toolbarTitle);
        }
    }

    public void setToolbarTitle(@StringRes int resId){
        setToolbarTitle(getResources().getText(resId));
    }

    public Context getContext(){
        return this;
    }


    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDefaultColor();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setStatusBarDefaultColor(){
        // Applies the default gradient only when no solid color, gradient or transparent style has
        // been chosen.
        if(!statusBarTransparent && statusBarGradient == null && statusBarSolid == 0){
            setStatusBarGradientColor(R.color.green_00cb, R.color.green_01e6);
        }
    }

    /**
     * Keeps the resolved colors, which also stops setStatusBarDefaultColor from replacing them on
     * later resumes.
     */
    public void setStatusBarGradientColor(@ColorRes int startId, @ColorRes int endId, GradientDrawable.Orientation ori){
        statusBarGradient = new int[]{getResources().getColor(startId), getResources().getColor(endId)};
        final GradientDrawable drawable = new GradientDrawable(ori, statusBarGradient);
        mToolbar.setBackground(drawable);
        StatusBarUtil.setGradientColor(this, mToolbar);
    }

    public void setStatusBarGradientColor(@ColorRes int startId, @ColorRes int endId){
        setStatusBarGradientColor(startId, endId, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    public void setStatusBarColor(@ColorInt int color){
        statusBarSolid = color;
        mToolbar.setBackgroundColor(color);
        StatusBarUtil.setColor(this, color);
    }

    /**
     * The flag is never cleared, so after this the default gradient is not applied again for this
     * activity.
     */
    public void setStatusBarTransparent(){
        statusBarTransparent = true;
        StatusBarUtil.setTransparentForWindow(this);
    }

    /**
     * Neither this nor setStatusBarsDarkMode sets the tracking fields, so the next onResume
     * replaces this toolbar color with the default gradient unless another style was set.
     */
    protected void setStatusBarLightMode(@ColorRes int color){
        StatusBarUtil.setColor(this, getResources().getColor(color));
        mToolbar.setBackgroundColor(getResources().getColor(color));
        setLightMode();
    }

    protected void setStatusBarsDarkMode(@ColorRes int color){
        StatusBarUtil.setColor(this, getResources().getColor(color));
        mToolbar.setBackgroundColor(getResources().getColor(color));
        setDarkMode();
    }

    protected void setDarkMode(){
        StatusBarUtil.setDarkMode(this);
    }

    protected void setDarkMode(Activity activity){
        StatusBarUtil.setDarkMode(activity);
    }

    protected void setLightMode(){ StatusBarUtil.setLightMode(this); }


    /**
     * A positive getContentViewId wins over getContentView, though getContentView is still called.
     * The view is inflated without a parent and given match-parent params; if neither source
     * yields a view, the container keeps its layout content.
     */
    private void initBaseView() {
        mToolbar = (Toolbar) super.findViewById(R.id.base_toolbar);
        mContainerLayout = (FrameLayout) super.findViewById(R.id.base_container);
        mToolbar.setVisibility(toolbarIsShow() ? View.VISIBLE : View.GONE);
        mToolbar.setNavigationOnClickListener(navigationClickListener);

        final int contentResId = getContentViewId();
        View contentView = getContentView();
        if (contentResId > 0) {
            contentView = LayoutInflater.from(this).inflate(contentResId, null, false);
        }
        if (contentView != null) {
            containerView = contentView;
        }
        if(containerView != null){
            mContainerLayout.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContainerLayout.addView(containerView, params);
        }
    }

    /**
     * Only title views created after this call use the new color; an existing title view keeps its
     * color, while the toolbar's own title updates at once.
     */
    public void setToolbarTitleTextColor(@ColorInt int color){
        titleTextColor = color;
        mToolbar.setTitleTextColor(color);
    }

    /**
     * Passing null brings back the default of finishing the activity.
     */
    public void setToolbarNavigationOnClickListener(View.OnClickListener listener) {
        this.navigationClickListenerListener = listener;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Read once in initBaseView; override it to return false to hide the toolbar.
     */
    public boolean toolbarIsShow(){
        return true;
    }

    /**
     * Uses the application context, so the toast does not depend on this activity's window.
     */
    protected void mToast(String text){
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    protected void mToast(@StringRes int resId){
        mToast(getString(resId));
    }

    protected int dp2px(float dpValue) {
        return AppUtils.dp2px(dpValue);
    }
    protected float px2dp(int pxValue) {
        return AppUtils.px2dp(pxValue);
    }
}
