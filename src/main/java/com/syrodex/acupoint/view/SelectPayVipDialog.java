/*
 * A bottom sheet that lets the user choose WeChat Pay or Alipay for a VIP purchase, and shows the
 * price and a hint line whose tail can be tapped to dial a number. showDialog fills in the price
 * and gid. The buy button dismisses the sheet and asks the server for a VIP order, with pay type 1
 * for WeChat and 2 for Alipay, and the returned payment data goes to the OnGetOrderListener the
 * caller set. The change listeners keep the two radio buttons mutually exclusive. Placing an order
 * needs a logged-in user and a dialog built through the Activity constructor.
 */
package com.syrodex.acupoint.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.VipOrder;
import com.syrodex.acupoint.service.VipService;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.bean.AliOrderBean;
import com.welnenix.yangsheng.bean.WXOrderBean;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 选择支付方式界面
 */


public class SelectPayVipDialog extends Dialog {

    /**
     * Set only by the Activity constructor; createOrderPay and the three-argument showDialog both
     * depend on it.
     */
    private Activity mActivity;
    private LinearLayout mWeChatPayView;
    private LinearLayout mAlipayView;
    private RadioButton mWeChatPayRbtn;
    private RadioButton mAlipayRbtn;
    private TextView mTvWxpayText;
    private TextView mTvAlipayText;
    private Button mBuyBtn;

    private TextView mTvPayPrice;
    private TextView mHintText;

    /**
     * The price and goods id from the last showDialog call whose three arguments were all
     * non-empty; gid is sent with the order request.
     */
    private String mPayPrice;
    private String gid;

    private OnGetOrderListener onGetOrderListener;

    public SelectPayVipDialog(Activity activity) {
        this(activity, R.style.AlertDialogStyle);
        // Assigned after the chained constructor returns, so initViews runs before mActivity is
        // set; nothing in initViews reads this field.
        mActivity = activity;
    }

    public SelectPayVipDialog(Context context, int themeResId) {
        super(context, themeResId);

        Window window = getWindow();
        // The layout is set on the window directly, at full width with wrapped height, and
        // anchored to the bottom.
        window.setContentView(R.layout.dialog_vip_pay_way);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // initViews must follow setContentView, because it looks up views from that layout.
        initViews();
    }

    private void initViews() {
        mTvPayPrice = findViewById(R.id.tv_pay_price);
        mTvWxpayText = findViewById(R.id.tv_wxpay_text);
        mTvAlipayText = findViewById(R.id.tv_alipay_text);
        mWeChatPayView = findViewById(R.id.wechat_pay_view);
        mAlipayView = findViewById(R.id.alipay_view);
        mWeChatPayRbtn = findViewById(R.id.rbtn_wechat_pay);
        mAlipayRbtn = findViewById(R.id.rbtn_alipay);
        mBuyBtn = findViewById(R.id.btn_buy);
        mHintText = findViewById(R.id.tv_hint);

        // Tapping either whole row checks its radio button and unchecks the other one. The chosen
        // method's text turns black and the other turns gray.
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

        // Unchecking one button checks the other, so exactly one stays selected. The callbacks
        // stop after one round because setChecked only notifies when the state actually changes:
        // checking WeChat unchecks Alipay, whose listener then sets WeChat to true, which it
        // already is.
        mWeChatPayRbtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mAlipayRbtn.setChecked(false);
                mTvWxpayText.setTextColor(Color.BLACK);
                mTvAlipayText.setTextColor(Color.GRAY);
            } else {
                mAlipayRbtn.setChecked(true);
                mTvWxpayText.setTextColor(Color.GRAY);
                mTvAlipayText.setTextColor(Color.BLACK);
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

        // Dismisses first, then places the order; if neither or both buttons are checked, no
        // request is sent. gid is whatever the last full showDialog stored and may still be null.
        mBuyBtn.setOnClickListener(v -> {
            dismiss();
            if (mWeChatPayRbtn.isChecked() && !mAlipayRbtn.isChecked()) {
                createOrderPay(1,gid);
            } else if (!mWeChatPayRbtn.isChecked() && mAlipayRbtn.isChecked()) {
                createOrderPay(2,gid);
            }
        });
    }

    /**
     * Returns without doing anything when there is no activity. Without a non-empty token and a
     * logged-in state, it only shows a login prompt toast. Otherwise it queues the request, and
     * the callback runs later, after the dialog has been dismissed.
     */
    private void createOrderPay(int payType,String gid) {
        if (mActivity != null) {
            if(!TextUtils.isEmpty(MyApp.token) && MyApp.isLoginOK()) {
                RetrofitManager.getRetrofit().create(VipService.class).createVipOrder(payType,gid).enqueue(new Callback<RestResponse<VipOrder>>() {
                    @Override
                    public void onResponse(Call<RestResponse<VipOrder>> call, Response<RestResponse<VipOrder>> response) {
                        // A missing response body shows a server-error toast and stops.
                        if(response == null || response.body() == null) {
                            ToastUtil.showMessage(mActivity,"服务器请求出错");
                            return;
                        }

                        RestResponse<VipOrder> restResponse = response.body();
                        // Error code 0 is the only success path; any other code ends here with no
                        // message and no listener call.
                        if(restResponse.getError() == 0) {
                            VipOrder vipOrder = restResponse.getData();
                            // The order's own pay type, not the button choice, decides which
                            // listener method gets the payment data. Without a listener, the order
                            // data is not passed on.
                            if (vipOrder.getPayType() == 1) {
                                // 微信支付
                                if (onGetOrderListener != null) {
                                    WXOrderBean wxOrderBean = vipOrder.getWxPay();
                                    onGetOrderListener.setWXPayOrderInfo(wxOrderBean);
                                }
                            } else if (vipOrder.getPayType() == 2) {
                                if (onGetOrderListener != null) {
                                    AliOrderBean aliOrderBean = vipOrder.getAliPay();
                                    onGetOrderListener.setAlipayOrderInfo(aliOrderBean);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<RestResponse<VipOrder>> call, Throwable t) {

                    }
                });
            }
            else {
                ToastUtil.showMessage(mActivity,"请先登录");
            }

        }
    }


    /**
     * Shows the dialog as it is, without changing the price or hint.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void showDialog(String unvipMessage, String payPrice,String gid) {
        // The texts and the span are set up only when all three arguments are non-empty; otherwise
        // the dialog opens with whatever it showed before.
        if (!TextUtils.isEmpty(unvipMessage) && !TextUtils.isEmpty(payPrice) && !TextUtils.isEmpty(gid)) {
            this.mPayPrice = payPrice;
            this.gid = gid;
            String rmbText = String.format(mActivity.getResources().getString(R.string.select_pay_way_dialog_title_text), mPayPrice);
            SpannableStringBuilder ssb = new SpannableStringBuilder(rmbText);
            // Fixed offsets: characters 0 to 3 get 14 dp, and everything from index 5 on gets 20
            // dp plus the button colour, leaving index 4 unstyled. The formatted title must have
            // at least five characters or setSpan throws.
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(14, true);
            AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(20, true);
            // 设置字体大小
            ssb.setSpan(span1, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(span2, 5, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // 设置颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.tcm_video_buy_btn_bg));
            ssb.setSpan(colorSpan, 5, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            String buyVideoHintTitle = mActivity.getResources().getString(R.string.buy_video_btn_hint_title);
            String getVipText = mActivity.getResources().getString(R.string.get_vip_tips);
            //获取xml中定义的字体大小
            int textSize = (int) mActivity.getResources().getDimensionPixelSize(R.dimen.sp14);
            String hintText = buyVideoHintTitle+getVipText;
            // Takes the later of the last ASCII colon and the last full-width colon; the text
            // after it becomes the tappable number. With neither colon, max is -1 and the whole
            // hint becomes clickable.
            int index1 = hintText.lastIndexOf(":");
            int index2 = hintText.lastIndexOf("：");
            int max = Math.max(index1,index2);

            Spannable spannable = new SpannableString(hintText);
            // The title part gets the resource size and black; the tip part keeps the TextView's
            // own style.
            spannable.setSpan(new AbsoluteSizeSpan(textSize), 0, buyVideoHintTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0,buyVideoHintTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new NoLineClickSpan(mHintText,hintText.substring(max+1)),max+1,hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHintText.setText(spannable);
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            mHintText.setMovementMethod(LinkMovementMethod.getInstance());


            mTvPayPrice.setText(ssb);
        }

        if (!isShowing()) {
            show();
        }
    }

    /**
     * A clickable span drawn in red with an underline; a tap opens the dialer with its label as
     * the phone number.
     */
    private class NoLineClickSpan extends ClickableSpan {
        private String label;

        public NoLineClickSpan(TextView textView,String label) {
            this.label = label;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            //设置字体颜色
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            //显示下划线
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View v) {
            // ACTION_DIAL only fills in the dialer; the user still has to place the call.
            Intent phoneIntent = new Intent(
                    "android.intent.action.DIAL", Uri.parse("tel:"+label));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(phoneIntent);
        }
    }

    //复制操作
    public void copyToClipboard(Context ctx,String text) {
        //Create an instance of ClipboardManager
        ClipboardManager clipboard = (ClipboardManager)  ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the text-only ClipboardManager setter, then confirms with a toast.
        clipboard.setText(text);
        ToastUtil.showMessage(ctx,"文本复制成功");
    }

    public void setOnGetOrderListener(OnGetOrderListener listener) {
        this.onGetOrderListener = listener;
    }

    /**
     * Receives the payment data of a successful order: WeChat data for pay type 1 and Alipay data
     * for pay type 2.
     */
    public interface OnGetOrderListener {
        void setWXPayOrderInfo(WXOrderBean bean);

        void setAlipayOrderInfo(AliOrderBean bean);
    }

}
