/*
 * Shows the order confirmation screen for a settlement result passed in the launching Intent. The
 * user can change the delivery address, pick a payment method and redeem points, and then submit
 * the order. onCreate reads the settlement, initUI binds the views, and setData fills them in.
 * After that, the listeners update shared fields: addressID, payId, canBeUseed, noAddress and
 * price. judgePayId and getOrderFrom read those fields when the order is sent. A submit that
 * returns a non-empty order id opens OrderDetailActivity and closes this screen.
 */
package com.welnenix.yangsheng.shop;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.dialog.ScreenInfo;
import com.welnenix.yangsheng.shop.adapter.OrderVerfiyAdapter;
import com.welnenix.yangsheng.shop.adapter.PaymentAdapter;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.AddressPart;
import com.welnenix.yangsheng.shop.model.BaseTerms;
import com.welnenix.yangsheng.shop.model.ConsigneeInfo;
import com.welnenix.yangsheng.shop.net.SettlementResult;
import com.welnenix.yangsheng.shop.net.SubmitOrderRequest;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.ToastUtil;
import com.welnenix.yangsheng.util.UiUtils;
import com.welnenix.yangsheng.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderVerifyActivity extends Base2Activity implements
		View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

	private TextView consignee, address, totalGoodsPrice, freight, points,
			showPayment, availablePoint, totalPrice;
	private RelativeLayout layoutPoint, layoutPayment, layoutAddress;
	private MyListView lv;
	private EditText inputPoint, inputRemark;
	private Button submitOrder;
	/**
	 * Read from the "settlementResult" extra in onCreate; setData and the listeners dereference it
	 * without a null check, so the extra must be present.
	 */
	private SettlementResult data;
	private static final int REQUEST_CODE = 100;
	/**
	 * Sent as the "channel" field of every order form.
	 */
	private final String PAY_WITH_JLYW = "1";
	/**
	 * Points the user chose to redeem, sent as "integral"; reset to 0 for empty input or cash on
	 * delivery.
	 */
	private int canBeUseed = 0;
	private Dialog dialog;
	/**
	 * Parsed once from total_amount; the displayed total is always this minus the current points
	 * deduction.
	 */
	private float price;
	/**
	 * -1 means no payment method has been picked yet, and judgePayId refuses to submit while it
	 * stays -1.
	 */
	private int payId = -1;
	/**
	 * A consignee id of 0 from the settlement means the user has no saved address.
	 */
	private final int HAS_NO_ADDRESS = 0;
	/**
	 * Payment id for which points cannot be used; choosing it clears and disables the points
	 * input.
	 */
	private final int PAY_ON_DELIVERY = 5;
	private int addressID;
	private Dialog mProgressDialog;
	/**
	 * Holds "noAddress" after the address manager reports that the selected address is gone, which
	 * blocks submission.
	 */
	private String noAddress = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_order_verify);
		data = (SettlementResult) getIntent().getSerializableExtra(
				"settlementResult");
		initUI();
		setData();
	}

	private void initUI() {
		setCaption(R.string.order_confirm);
		consignee = (TextView) findViewById2(R.id.text_consignee_order_verify);
		address = (TextView) findViewById2(R.id.text_address_order_verify);
		totalGoodsPrice = (TextView) findViewById2(R.id.text_total_goods_price_order_verify);
		freight = (TextView) findViewById2(R.id.text_freight_order_verify);
		points = (TextView) findViewById2(R.id.text_points_order_verify);
		showPayment = (TextView) findViewById2(R.id.text_switch_payment_order_verify);
		availablePoint = (TextView) findViewById2(R.id.text_show_point_order_verify);
		totalPrice = (TextView) findViewById2(R.id.text_total_price_order_verify);

		layoutPoint = (RelativeLayout) findViewById2(R.id.layout_user_point);
		layoutPayment = (RelativeLayout) findViewById2(R.id.layout_payment);
		layoutPayment.setOnClickListener(this);

		layoutAddress = (RelativeLayout) findViewById2(R.id.layout_address_order_verify);
		layoutAddress.setOnClickListener(this);

		lv = (MyListView) findViewById2(R.id.lv_goods_list_order_verify);
		inputPoint = (EditText) findViewById2(R.id.edit_point_input_order_verify);
		inputRemark = (EditText) findViewById2(R.id.edit_remark_order_verify);
		submitOrder = (Button) findViewById2(R.id.btn_order_affirm_order_verify);
		submitOrder.setOnClickListener(this);
	}

	private void setData() {
		ConsigneeInfo info = data.getConsigneeInfo();
		Address addr = info.getAddress();
		// Integer.valueOf throws NumberFormatException if the consignee id is not numeric.
		addressID = Integer.valueOf(info.getId());
		price = Float.parseFloat(data.getTotals().getTotal_amount());
		availablePoint.setText(getString(R.string.shipping_have_total_point,
				data.getUserIntegral()));

		if (addressID != HAS_NO_ADDRESS) {
			consignee.setText(getStyledText(getResources(),
					R.string.shipping_consignee, info.getName(),
					info.getContactInfo()));
			address.setText(userAddress(addr));
		} else {
			consignee.setText(getString(R.string.shipping_no_address_1));
			address.setText(getStyledText(getResources(),
					R.string.shipping_no_address));
		}

		totalGoodsPrice.setText(data.getTotals().getGoods_amount());
		freight.setText(data.getTotals().getShipping_fee());
		totalPrice.setText(getStyledText(getResources(),
				R.string.shipping_total_price, format(price)));

		// The points row appears only when the settlement allows points and the user's balance is
		// positive.
		if (data.isAllowUseIntegral() && data.getUserIntegral() > 0) {
			layoutPoint.setVisibility(View.VISIBLE);
		} else {
			layoutPoint.setVisibility(View.GONE);
		}

		points.setText(getStyledText(getResources(),
				R.string.shipping_deduction_point, format(0.0)));
		// The length limit equals the digit count of the balance. For example, a balance of 1500
		// allows 4 digits, so 9999 can still be typed, and afterTextChanged clamps it down to the
		// balance.
		String s = "" + data.getUserIntegral();
		inputPoint.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				s.length()) });
		inputPoint.addTextChangedListener(this);

		lv.setAdapter(new OrderVerfiyAdapter(this, data.getShoppingCart()
				.getItems()));
	}

	private String userAddress(Address addr) {
		// mDistrict returns "" when there is no district, which leaves two spaces between city and
		// street.
		return addr.getProvince().getName() + " " + addr.getCity().getName()
				+ " " + mDistrict(addr) + " " + addr.getDetailAddr();
	}

	public String mDistrict(Address address) {
		String district = "";
		AddressPart region = address.getDistrict();
		if (region != null) {
			district = region.getName();
		}
		return district;
	}

	/**
	 * Fills the resource string with the args, then parses it as HTML so markup in the string
	 * renders as styled text.
	 */
	private CharSequence getStyledText(Resources resource, int resid, Object... args) {
		return Html.fromHtml(resource.getString(resid, args));
	}

	/**
	 * Formats with two decimals between the currency symbol and unit strings; for example, 12.5
	 * becomes 12.50.
	 */
	private String format(Object x) {
		return getString(R.string.rmb_symbol_text) + String.format("%.2f", x)
				+ getString(R.string.rmb_unit_text);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.i("TAG", "beforeTextChanged:CharSequence " + s + ", int " + start
				+ ", int " + after + ", int " + count);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.i("TAG", "onTextChanged:CharSequence " + s + ", int " + start
				+ ", int " + before + ", int " + count);

	}

	// @formatter:off
	/**
	 * 输入框输入的积分换算成对应的现金
	 */
	@Override
	public void afterTextChanged(Editable s) {
		int UserIntegralNum = data.getUserIntegral();
		float real = 0;
		String num = s.toString();
		Log.i("TAG", "afterTextChanged:" + num);
		if (!TextUtils.isEmpty(num)) {
			canBeUseed = Integer.parseInt(num);
			// Zero is rejected by clearing the field. That setText re-enters this method with
			// empty text, which sets canBeUseed to 0 and resets the deduction.
			if (canBeUseed == 0) {
				UiUtils.showToast(this, getString(R.string.credit_not_zero_text));
				inputPoint.setText("");
				return;
			}
		} else {
			canBeUseed = 0;
		}

		// Deduction in money is points times the integral scale divided by 100; for example, 500
		// points at scale 2 gives 10.00.
		real = (canBeUseed * data.getIntegralScale()) / 100.0F;
		// Input above the balance is replaced by the balance. The setText re-enters this method
		// with a valid value, and the lines after it recompute the same clamped amount.
		if (canBeUseed > UserIntegralNum) {
			UiUtils.showToast(this, getString(R.string.no_enough_credit_text)
					+ UserIntegralNum + getString(R.string.score_unit_text));
			inputPoint.setText(String.valueOf(UserIntegralNum));
			canBeUseed = UserIntegralNum;
			real = (UserIntegralNum * data.getIntegralScale()) / 100.0F;
			formatPoint(real);
		} else {
			formatPoint(real);
		}
	}

	/**
	 * Updates both labels from one value; for example, price 100 and real 10 shows a deduction of
	 * 10.00 and a total of 90.00.
	 */
	private void formatPoint(float real) {
		points.setText(getStyledText(getResources(),
				R.string.shipping_deduction_point, format(real)));
		totalPrice.setText(getStyledText(getResources(),
				R.string.shipping_total_price, format(price - real)));
	}

	/**
	 * Returns 0 for empty or unparsable input instead of throwing.
	 */
	public int getInputIntegral() {
		String intgral = inputPoint.getEditableText().toString();
		if (TextUtils.isEmpty(intgral)) {
			return 0;
		}
		try {
			return Integer.parseInt(intgral);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * Converts points to money as points/100 times the rate; for example, 250 points at 2.0 gives
	 * 5.0, then both labels are refreshed.
	 */
	public void setEqMoney(int forIntegral, float toMoney) {
		float eqMoney = ((float) forIntegral / 100) * toMoney;
		formatPoint(eqMoney);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_payment) {
			showDialog();
		} else if (id == R.id.btn_order_affirm_order_verify) {
			judgePayId();
		} else if (id == R.id.layout_address_order_verify) {
			Intent intent = new Intent(this, AddressManagerActivity.class);
			intent.putExtra("ChooseAddr", "ChooseAddr");
			// The address manager returns through onActivityResult under REQUEST_CODE, with
			// resultCode RESULT_OK, -100 or -101.
			startActivityForResult(intent, REQUEST_CODE);
		}
	}

	// @formatter:on

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared before any branch runs, so every returned result re-allows submission unless a
		// branch marks the address missing again.
		noAddress = "";
		if (requestCode == REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				ConsigneeInfo info = (ConsigneeInfo) data
						.getSerializableExtra("info");
				if (info != null) {
					addressID = Integer.valueOf(info.getId());
					Address addr = info.getAddress();
					consignee.setText(getStyledText(getResources(),
							R.string.shipping_consignee, info.getName(),
							info.getContactInfo()));
					address.setText(userAddress(addr));
				}
			} else if (resultCode == -100) {
				noAddress();
			} else if (resultCode == -101) {
				checkAddressId(data);
			}
		}
	}

	/**
	 * Blanks the address labels and sets the flag that judgePayId checks; addressID is left
	 * unchanged.
	 */
	private void noAddress() {
		consignee.setText("");
		address.setText("");
		noAddress = "noAddress";
	}

	/**
	 * Counts entries whose id differs from addressID and marks the address missing once every
	 * entry is checked with no match. For example, ids 3 and 7 against addressID 5 reach a count
	 * of 2. An empty list marks nothing.
	 */
	private void checkAddressId(Intent data) {
		List<ConsigneeInfo> addreList = (List<ConsigneeInfo>) data
				.getSerializableExtra("addressList");
		if (addreList == null) {
			return;
		}
		int time = 0;
		for (int i = 0; i < addreList.size(); i++) {
			String id = addreList.get(i).getId();
			if (addressID == Integer.parseInt(id)) {
				break;
			}
			time++;
			if (time == addreList.size()) {
				noAddress();
			}
		}
	}

	private void submitOrder() {
		// The progress dialog is dismissed in both callbacks. An empty order id only dismisses it
		// and keeps the user on this screen.
		showProgressDialog();
		SubmitOrderRequest request = new SubmitOrderRequest(
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissProgessDialog();
						showToast(R.string.cannot_load_data);
					}
				}, new Response.Listener<String>() {

					@Override
					public void onResponse(String order_id) {
						dismissProgessDialog();
						if (!TextUtils.isEmpty(order_id)) {
							Intent intent = new Intent(OrderVerifyActivity.this,
									OrderDetailActivity.class);
							intent.putExtra("orderId", order_id);
							startActivity(intent);
							OrderVerifyActivity.this.finish();
						}
					}
				});
		request.setOrderForm(getOrderFrom());
		ShopModule.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Builds the POST form from the current selection state; payId and consignee_id are already
	 * validated by judgePayId.
	 */
	private Map<String, String> getOrderFrom() {
		Map<String, String> from = new HashMap<String, String>();
		from.put("cartIds", data.getCartIDs());
		from.put("pay_id", payId + "");
		from.put("integral", String.valueOf(canBeUseed));
		from.put("postscript", inputRemark.getText().toString());
		from.put("channel", PAY_WITH_JLYW);
		from.put("consignee_id", addressID + "");
		MyLog.logi("TAG", "getOrderFrom:" + from.toString());
		return from;
	}

	private void judgePayId() {
		// The address is checked before the payment method, so a missing address is reported even
		// when no payment has been chosen.
		if (!noAddress.equals("noAddress") && addressID != HAS_NO_ADDRESS) {
			if (payId != -1) {
				submitOrder();
			} else {
				showToast(R.string.shipping_payment_hint);
			}
		} else {
			showToast(R.string.address_is_empty);
		}
	}

	// @formatter:off
	private void showDialog() { // 自定义对话框
		// Kept in a field so onItemClick can dismiss it after a choice; touching outside does not
		// close it.
		dialog = new Dialog(this, R.style.AlertDialogStyle);
		dialog.setContentView(R.layout.layout_show_payment);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		ListView lvPayment = (ListView) dialog.getWindow().findViewById(
				R.id.lv_show_payment);
		ScreenInfo screen = new ScreenInfo(this);
		// List width is 60% of the screen width; for example, 1080 px gives 648 px.
		int width = (int) (screen.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		lvPayment.setLayoutParams(new FrameLayout.LayoutParams(width,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		PaymentAdapter adapter = new PaymentAdapter(data.getPaymentTypes(),
				this);
		lvPayment.setAdapter(adapter);
		lvPayment.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.dismiss();
		// Assumes PaymentAdapter rows are TextViews whose text is the payment name.
		TextView tv = (TextView) view;
		showPayment.setText(tv.getText());
		// Position indexes the same payment list that was given to the adapter.
		payId = ((BaseTerms) data.getPaymentTypes().get(position)).getId();
		if (payId == PAY_ON_DELIVERY) {
			notAllowUsePoint();
			inputPoint.setEnabled(false);
		} else {
			inputPoint.setEnabled(true);
		}
		MyLog.logi("TAG", "showPayment:" + tv.getText() + "==payId:" + payId);
	}

	/**
	 * Shows a toast only if points were in use. setText(null) re-enters afterTextChanged with
	 * empty text, which also resets the deduction.
	 */
	private void notAllowUsePoint() {
		formatPoint(0.0f);
		if (canBeUseed > 0) {
			ToastUtil.showMessage(this, R.string.not_allow_use_point);
		}
		inputPoint.setText(null);
		canBeUseed = 0;
	}

	// @formatter:off
	private void showProgressDialog() {
		mProgressDialog = UiUtils.showProgressDialog(this, R.string.prompt_settlementing);
	}

	private void dismissProgessDialog() {
		UiUtils.dismissDialog(mProgressDialog);
		// Cleared so a dismissed dialog is not dismissed again later.
		mProgressDialog = null;
	}
}
