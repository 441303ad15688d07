/*
 * Consignee screen for the shop. On create it POSTs for the user's consignees and shows them
 * through a two-line ArrayAdapter backed by mConsignees. The add button checks the name and mobile
 * fields, opens AddressEditDialog for the region and detail, and posts an AddConsigneeRequest. On
 * success it clears the fields and reloads the whole list. In choose mode a tapped row becomes the
 * result. Pressing back sets -100 or -101 only once the list has loaded; otherwise the default
 * cancelled result stands.
 */
package com.welnenix.yangsheng.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.ConsigneeInfo;
import com.welnenix.yangsheng.shop.net.AddConsigneeRequest;
import com.welnenix.yangsheng.shop.net.BaseResult;
import com.welnenix.yangsheng.shop.net.EditConsigneeResult;
import com.welnenix.yangsheng.shop.net.JSONRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 收货地址：列出用户的收货人，可以新增。带extra "ChooseAddr"启动时，点一项即把它（"info"）交回；
 * 不选就返回时，没有地址交回-100，否则交回-101和全部地址（"addressList"），调用者据此检查原来的地址是否还在。
 */
public class AddressManagerActivity extends Base2Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private static final String CONSIGNEE_LIST_URL = "mobile/index.php?&m=custom&c=user&a=consigneeList";
	private static final int RESULT_NO_ADDRESS = -100;
	private static final int RESULT_ADDRESS_LIST = -101;

	/**
	 * The adapter wraps this same list object, so updates are done in place with clear and addAll
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<ConsigneeInfo> mConsignees = new ArrayList<ConsigneeInfo>();
	private ArrayAdapter<ConsigneeInfo> mAdapter;
	private EditText mNameEdit;
	private EditText mMobileEdit;
	private boolean mChooseMode;
	/**
	 * Set only by a successful list response. Before that, back sets no custom result, since an
	 * unloaded list would look empty and report -100.
	 */
	private boolean mListLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.shop_activity_address_manager);
		setCaption(R.string.consignee_address);
		mChooseMode = getIntent().hasExtra("ChooseAddr");
		ListView listView = (ListView) findViewById2(R.id.lv_consignee);
		listView.setEmptyView(findViewById2(R.id.text_consignee_empty));
		mAdapter = new ArrayAdapter<ConsigneeInfo>(this, android.R.layout.simple_list_item_2,
				android.R.id.text1, mConsignees) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates or reuses the row; both texts are then overwritten, with
				// text1 as the name, two spaces, then the contact, and text2 as province, city,
				// district and detail joined by spaces.
				View row = super.getView(position, convertView, parent);
				ConsigneeInfo info = getItem(position);
				Address addr = info.getAddress();
				((TextView) row.findViewById(android.R.id.text1)).setText(
						info.getName() + "  " + info.getContactInfo());
				((TextView) row.findViewById(android.R.id.text2)).setText(
						addr.getProvince().getName() + " " + addr.getCity().getName() + " "
								+ addr.getDistrict().getName() + " " + addr.getDetailAddr());
				return row;
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		mNameEdit = (EditText) findViewById2(R.id.et_consignee_name);
		mMobileEdit = (EditText) findViewById2(R.id.et_consignee_mobile);
		findViewById2(R.id.btn_add_consignee).setOnClickListener(this);
		loadConsignees();
	}

	private void loadConsignees() {
		// Errors only show a toast and leave the current rows as they are.
		JSONRequest<ArrayList<ConsigneeInfo>> request = new JSONRequest<ArrayList<ConsigneeInfo>>(
				Request.Method.POST, ShopModule.getBaseUrl() + CONSIGNEE_LIST_URL,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showToast(R.string.cannot_load_data);
					}
				}, new Response.Listener<ArrayList<ConsigneeInfo>>() {
					@Override
					public void onResponse(ArrayList<ConsigneeInfo> list) {
						mListLoaded = true;
						mConsignees.clear();
						mConsignees.addAll(list);
						mAdapter.notifyDataSetChanged();
					}
				}) {
			@Override
			public ArrayList<ConsigneeInfo> parseJSON(String json) throws Exception {
				JSONObject obj = new JSONObject(json);
				ArrayList<ConsigneeInfo> list = new ArrayList<ConsigneeInfo>();
				JSONArray array = obj.optJSONArray("consignees");
				// The result check runs on every iteration, so a failed result or a missing
				// "consignees" array yields an empty list. With an ok result and 3 entries, i runs
				// from 0 to 2 and three ConsigneeInfo are added.
				for (int i = 0; BaseResult.createFrom(obj).isResultOk() && array != null
						&& i < array.length(); i++) {
					list.add(ConsigneeInfo.createFrom(array.getJSONObject(i)));
				}
				return list;
			}
		};
		ShopModule.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mChooseMode) {
			Intent data = new Intent();
			// The tapped ConsigneeInfo is returned as the "info" extra.
			data.putExtra("info", mConsignees.get(position));
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// setResult has to come before super.onBackPressed, which finishes the activity and
		// delivers whatever result is set at that point.
		if (mChooseMode && mListLoaded) {
			if (mConsignees.isEmpty()) {
				setResult(RESULT_NO_ADDRESS);
			} else {
				Intent data = new Intent();
				data.putExtra("addressList", mConsignees);
				setResult(RESULT_ADDRESS_LIST, data);
			}
		}
		super.onBackPressed();
	}

	/**
	 * 新增收货人：先填姓名和电话，再在地址对话框里选地区、填详细地址
	 */
	@Override
	public void onClick(View v) {
		final String name = mNameEdit.getText().toString().trim();
		final String mobile = mMobileEdit.getText().toString().trim();
		// Both fields were trimmed, so input that is only whitespace counts as empty and no dialog
		// opens.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
			showToast(R.string.info_no_complete_text);
			return;
		}
		AddressEditDialog dialog = new AddressEditDialog(this);
		dialog.setConfirmListener(new AddressEditDialog.OnConfirmListener() {
			@Override
			public void onConfirm(Address address) {
				ConsigneeInfo info = new ConsigneeInfo();
				info.setName(name);
				info.setContactInfo(mobile);
				info.setAddress(address);
				addConsignee(info);
			}
		});
		dialog.show();
	}

	private void addConsignee(ConsigneeInfo info) {
		AddConsigneeRequest request = new AddConsigneeRequest(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showToast(R.string.cannot_load_data);
			}
		}, new Response.Listener<EditConsigneeResult>() {
			@Override
			public void onResponse(EditConsigneeResult result) {
				// The list is fetched again rather than appending info, so the rows show what the
				// server now holds.
				if (result.isResultOk()) {
					mNameEdit.setText("");
					mMobileEdit.setText("");
					loadConsignees();
				} else {
					// On a rejected add, the server's message is shown and the typed fields are
					// kept for another try.
					showToast(result.getMessage());
				}
			}
		});
		request.setConsignee(info);
		ShopModule.getInstance().getRequestQueue().add(request);
	}
}
