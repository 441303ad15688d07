/*
 * Shows a dialog anchored at the bottom of the screen where the user picks WeChat Pay or Alipay
 * for one purchase, then asks the server for an order and passes it to PayUtils. showDialog with a
 * name, price and subject id fills the price title and the hint with its tappable phone number,
 * and stores the three values that the pay methods later send. The buy button dismisses the dialog
 * and calls wxtPay or aliPay depending on which radio button alone is checked. Each pay method
 * checks login, enqueues a Retrofit call, and passes a non-null returned order to the
 * OnGetOrderListener, if one is set, before starting the payment. mActivity is set only by the
 * one-argument constructor, and the pay methods do nothing while it is null.
 */
package com.syrodex.acupoint.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.bean.AliOrderBean;
import com.welnenix.yangsheng.bean.WXOrderBean;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.AliGetOrderApi;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WXGetOrderApi;
import com.welnenix.yangsheng.util.ToastUtil;
import com.thirdparty.payment.PayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectPayWayDialog extends Dialog {
    /**
     * Supplies resources for the texts, the context for toasts and the PayUtils instance; assigned
     * only in the one-argument constructor.
     */
    private Activity mActivity;
    private TextView mTvPayPrice;
    private TextView mTvWxpayText;
    private TextView mTvAlipayText;
    private TextView mHintText;
    private LinearLayout mWeChatPayView;
    private LinearLayout mAlipayView;
    private RadioButton mWeChatPayRbtn;
    private RadioButton mAlipayRbtn;
    private Button mBuyBtn;

    /**
     * These three are stored by showDialog with arguments and sent with each order request; they
     * stay null until that call passes its non-empty check.
     */
    private String mGoodName;
    private String mPayPrice;
    private String mSubjectId;

    /**
     * Optional; when set, it receives each non-null order before the payment SDK is started.
     */
    private OnGetOrderListener onGetOrderListener;

    public SelectPayWayDialog(Activity activity) {
        // Delegating first runs the two-argument constructor, which inflates and wires the views,
        // so mActivity is assigned after initViews; the listeners only read it later, at click
        // time.
        this(activity, R.style.AlertDialogStyle);
        mActivity = activity;
    }

    public SelectPayWayDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = getWindow();
        // The content view must be set before initViews, because findViewById looks up the views
        // in this layout.
        window.setContentView(R.layout.dialog_select_pay_way);
        // Full width, content height and bottom gravity together lay the dialog out as a sheet
        // along the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        initViews();
    }

    private void initViews() {
        mTvPayPrice = (TextView)findViewById(R.id.tv_pay_price);
        mTvWxpayText = (TextView)findViewById(R.id.tv_wxpay_text);
        mTvAlipayText = (TextView)findViewById(R.id.tv_alipay_text);
        mWeChatPayView = (LinearLayout)findViewById(R.id.wechat_pay_view);
        mAlipayView = (LinearLayout)findViewById(R.id.alipay_view);
        mWeChatPayRbtn = (RadioButton)findViewById(R.id.rbtn_wechat_pay);
        mAlipayRbtn = (RadioButton)findViewById(R.id.rbtn_alipay);
        mBuyBtn = (Button)findViewById(R.id.btn_buy);
        mHintText = (TextView)findViewById(R.id.tv_hint);

        // Tapping either row checks its radio button and unchecks the other, and colours the
        // active label black and the other grey.
        mWeChatPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeChatPayRbtn.setChecked(true);
                mAlipayRbtn.setChecked(false);
                mTvWxpayText.setTextColor(Color.BLACK);
                mTvAlipayText.setTextColor(Color.GRAY);
            }
        });

        mAlipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlipayRbtn.setChecked(true);
                mWeChatPayRbtn.setChecked(false);
                mTvWxpayText.setTextColor(Color.GRAY);
                mTvAlipayText.setTextColor(Color.BLACK);
            }
        });

        // The two checked-change listeners mirror each other, so unchecking one button checks the
        // other. Example: checking WeChat unchecks Alipay, whose listener then calls
        // setChecked(true) on WeChat; that button is already checked, so no further callback fires
        // and the chain stops.
        mWeChatPayRbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAlipayRbtn.setChecked(false);
                    mTvWxpayText.setTextColor(Color.BLACK);
                    mTvAlipayText.setTextColor(Color.GRAY);
                } else {
                    mAlipayRbtn.setChecked(true);
                    mTvWxpayText.setTextColor(Color.GRAY);
                    mTvAlipayText.setTextColor(Color.BLACK);
                }
            }
        });
        mAlipayRbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWeChatPayRbtn.setChecked(false);
                    mTvWxpayText.setTextColor(Color.GRAY);
                    mTvAlipayText.setTextColor(Color.BLACK);
                } else {
                    mWeChatPayRbtn.setChecked(true);
                    mTvWxpayText.setTextColor(Color.BLACK);
                    mTvAlipayText.setTextColor(Color.GRAY);
                }
            }
        });
        // The dialog closes on every tap, but a payment starts only when exactly one of the two
        // buttons is checked.
        mBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mWeChatPayRbtn.isChecked() && !mAlipayRbtn.isChecked()) {
                    wxtPay();
                }else if (!mWeChatPayRbtn.isChecked() && mAlipayRbtn.isChecked()) {
                    aliPay();
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void wxtPay() {
        if (mActivity != null) {
            // Login needs both a non-empty token and isLoginOK; otherwise only a login toast
            // appears.
            if(!TextUtils.isEmpty(MyApp.token) && MyApp.isLoginOK()) {
                Double price = Double.valueOf(mPayPrice);
                // Double.parseDouble throws on a null or non-numeric price, so showDialog with a
                // numeric price must have run before buying.
                Double payPrice = Double.parseDouble(mPayPrice);
                RetrofitManager.getRetrofit()
                        .create(WXGetOrderApi.class)
                        .getWXOrderData(mGoodName, payPrice, MyApp.sUserInfo.mUsername, mSubjectId)
                        .enqueue(new Callback<RestResponse<WXOrderBean>>() {
                            @Override
                            public void onResponse(Call<RestResponse<WXOrderBean>> call, Response<RestResponse<WXOrderBean>> response) {
                                // An empty body, or a body without data, ends here with no toast;
                                // only onFailure reports an error on this path.
                                if (response != null && response.body() != null) {
                                    WXOrderBean wxOrderBean = response.body().getData();

                                    if (wxOrderBean != null) {
                                        // The listener sees the order before the WeChat payment
                                        // starts.
                                        if (onGetOrderListener != null) {
                                            onGetOrderListener.setWXPayOrderInfo(wxOrderBean);
                                        }
                                        PayUtils pu = PayUtils.getInstance(mActivity);
                                        pu.wxPay(wxOrderBean);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<RestResponse<WXOrderBean>> call, Throwable t) {
                                ToastUtil.showMessage(mActivity, "服务器请求出错");
                            }
                        });
            } else {
                ToastUtil.showMessage(mActivity, "请先登录");
            }
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {
        if (mActivity != null) {
            if(!TextUtils.isEmpty(MyApp.token) && MyApp.isLoginOK()) {
                Double price = Double.valueOf(mPayPrice);
                // Same parse as in wxtPay, with the same need for a stored numeric price.
                Double payPrice = Double.parseDouble(mPayPrice);
                RetrofitManager.getRetrofit()
                        .create(AliGetOrderApi.class)
                        .getAliOrderData(mGoodName, payPrice, MyApp.sUserInfo.mUsername, mSubjectId)
                        .enqueue(new Callback<RestResponse<AliOrderBean>>() {
                            @Override
                            public void onResponse(Call<RestResponse<AliOrderBean>> call, Response<RestResponse<AliOrderBean>> response) {
                                // A null response body shows an error toast, and a body without
                                // data shows nothing. Transport failures reach onFailure, which
                                // shows the same error toast.
                                if (response != null && response.body() != null) {
                                    AliOrderBean aliOrderBean = response.body().getData();

                                    PayUtils pu = PayUtils.getInstance(mActivity);
                                    if (aliOrderBean != null) {
                                        if (onGetOrderListener != null) {
                                            onGetOrderListener.setAlipayOrderInfo(aliOrderBean);
                                        }
                                        // Only the pay string from the order goes to the Alipay
                                        // payment.
                                        pu.aliPay(aliOrderBean.getPaystr());
                                    }
                                } else {
                                    ToastUtil.showMessage(mActivity, "服务器请求出错");
                                }
                            }

                            @Override
                            public void onFailure(Call<RestResponse<AliOrderBean>> call, Throwable t) {
                                ToastUtil.showMessage(mActivity, "服务器请求出错");
                            }
                        });
            } else {
                ToastUtil.showMessage(mActivity, "请先登录");
            }
        }
    }

    /**
     * Shows the dialog again without changing its texts or the stored name, price and subject id.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void showDialog(String goodName, String payPrice, String subjectId) {
        // If any argument is empty, the stored values and texts keep their earlier content, but
        // the dialog is still shown below.
        if (!TextUtils.isEmpty(goodName) && !TextUtils.isEmpty(payPrice)
                && !TextUtils.isEmpty(subjectId)) {
            mGoodName = goodName;
            mPayPrice = payPrice;
            mSubjectId = subjectId;
            String textStr = mActivity.getResources().getString(R.string.select_pay_way_dialog_title_text);
            // The title resource is a format string whose placeholder receives the price text.
            String modifyStr = String.format(textStr, mPayPrice);


            SpannableStringBuilder builder = new SpannableStringBuilder(modifyStr);
            // The true argument makes these sizes dp. Characters 0 to 3 are drawn at 14dp and
            // index 5 to the end at 20dp in the button colour; index 4 gets neither span, and the
            // fixed offsets depend on how the formatted title is laid out.
            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(14, true);
            AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(20, true);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.tcm_video_buy_btn_bg));
            builder.setSpan(textSizeSpan, 0, 4,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(priceSizeSpan, 5, builder.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(foregroundColorSpan, 5, builder.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            String hintTitle = mActivity.getResources().getString(R.string.buy_video_btn_hint_title);
            String hintText = mActivity.getResources().getString(R.string.buy_video_btn_hint_text);

            // Pixel size for the hint title, read from a dimension resource, unlike the dp sizes
            // of the title spans.
            int fontSize = mActivity.getResources().getDimensionPixelSize(R.dimen.sp14);
            String finalHintText = hintTitle.concat(hintText);
            // the clickable phone number follows the last ASCII or full-width colon
            int lastHintIndex = Math.max(finalHintText.lastIndexOf(":"), finalHintText.lastIndexOf("："));
            // When neither colon is present, both lastIndexOf calls return -1, so start is 0 and
            // the whole hint, title included, becomes the dial link.
            int start = lastHintIndex + 1;
            SpannableString spannableString = new SpannableString(finalHintText);
            spannableString.setSpan(new AbsoluteSizeSpan(fontSize), 0, hintTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, hintTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text after the colon becomes the number to dial.
            spannableString.setSpan(new NoLineClickSpan(mHintText, finalHintText.substring(start)), start, finalHintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mHintText.setText(spannableString);
            // LinkMovementMethod passes taps on to the ClickableSpan; without it the span is drawn
            // but does not respond.
            mHintText.setMovementMethod(LinkMovementMethod.getInstance());
            mTvPayPrice.setText(builder);
        }
        if (!isShowing()) {
            show();
        }
    }

    /**
     * The listener is read each time a response arrives, so it can be set before or after the
     * dialog is shown.
     */
    public void setOnGetOrderListener(OnGetOrderListener onGetOrderListener) {
        this.onGetOrderListener = onGetOrderListener;
    }

    /**
     * Draws the link in red with an underline and, on tap, opens the dialer with the number filled
     * in; ACTION_DIAL does not place the call itself.
     */
    private class NoLineClickSpan extends ClickableSpan {
        private TextView textView;
        private String phone;

        public NoLineClickSpan(TextView textView,String phone) {
            this.textView = textView;
            this.phone = phone;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // NEW_TASK lets startActivity work from the dialog's context even if that context is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Each method is called only for its own payment type, and only with a non-null order from the
     * server.
     */
    public interface OnGetOrderListener {
        void setWXPayOrderInfo(WXOrderBean wxOrderBean);
        void setAlipayOrderInfo(AliOrderBean aliOrderBean);
    }
}
